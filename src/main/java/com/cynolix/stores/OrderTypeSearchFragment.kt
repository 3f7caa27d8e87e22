/*
 * Hosts a tabbed pickup and delivery search screen and keeps the order-session view model's order
 * type in step with the selected tab. onActivityCreated reads the creation arguments, builds a
 * SearchTabsAdapter, labels the tabs and adds a listener that writes the order type when a tab
 * changes. It then selects the starting tab and observes the view model, so a type set elsewhere
 * moves the tab too. Tab index 0 is pickup and index 1 is delivery, matching the adapter's page
 * order.
 */
package com.cynolix.stores

import app.analytics.DispositionSelectionChangedEvent
import app.analytics.Screen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseMessageFragment
import app.cart.CartSnapshot
import app.cart.CartStateViewModel
import com.google.android.material.tabs.TabLayout
import com.cynolix.main.MainNavigationType
import com.cynolix.ordersession.OrderType
import app.ui.binding.OrderTypeFragmentBinding
import app.api.hideKeyboard
import app.api.makeGone
import app.api.makeVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.delivery2.DeliveryPreferences
import app.res.DrawableIds
import res.ResourceIds
import app.delivery.OrderTypeViewModel

class OrderTypeSearchFragment: BaseMessageFragment() {

    private var eventBus: Screen? = null

    private val orderSessionModel: OrderTypeViewModel by activityViewModel()
    private val cartModel: CartStateViewModel by activityViewModel()
    private val featureFlagsModel: DeliveryPreferences by inject()

    private var binding: OrderTypeFragmentBinding? = null
    private val requireBinding: OrderTypeFragmentBinding get() = binding!!

    private var cart: CartSnapshot? = null

    /**
     * notifyOrderTypeChanged sends its tracking event only while this is true. On a fresh start it
     * is false until the initial tab choice is done, so that choice is not tracked as a user
     * selection.
     */
    private var restored = false

    /**
     * Reached only through the tab listener. The drag handle is hidden for delivery and shown
     * again by selectPickup.
     */
    private fun selectDelivery() {
        val type = OrderType.DELIVERY
        orderSessionModel.setOrderType(type)
        notifyOrderTypeChanged(type)
        requireBinding.dragHandle.makeGone()
    }

    private fun selectPickup() {
        val type = OrderType.PICKUP
        orderSessionModel.setOrderType(type)
        notifyOrderTypeChanged(type)
        requireBinding.dragHandle.makeVisible()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OrderTypeFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setCart(cart: CartSnapshot) {
        this.cart = cart
    }

    override val screenName: Screen?
        get() = eventBus

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // For example, on a fresh start this is false, the initial selection below runs untracked,
        // and then it becomes true. After recreation it is true at once.
        restored = savedInstanceState != null

        val initialOrderType = requireArguments().getSerializable("initialOrderType") as OrderType
        val destination = requireArguments().getSerializable("DESTINATION_KEY") as MainNavigationType
        val isDeepLink = requireArguments().getBoolean("IS_DEEP_LINK", false)
        // create stores 0 when the category id is null, so 0 is read back in that case.
        val categoryId = requireArguments().getInt("CATEGORY_ID_KEY")
        val isFromReorder = requireArguments().getBoolean("IS_FROM_REORDER_KEY", false)

        val deliveryFunctionality = featureFlagsModel.isDeliveryAvailable()

        // Without delivery the adapter has a single page, so the tab strip is hidden.
        if(deliveryFunctionality) { requireBinding.searchTabLayout.makeVisible() } else { requireBinding.searchTabLayout.makeGone() }
        requireBinding.viewPager.adapter = SearchTabsAdapter(
            childFragmentManager,
            destination,
            deliveryFunctionality,
            isDeepLink,
            categoryId,
            isFromReorder,
            context
        )
        requireBinding.searchTabLayout.setupWithViewPager(requireBinding.viewPager)
        // setupWithViewPager must run first because it creates the tabs from the adapter. With
        // delivery off, getTabAt(1) is null and the ?. calls skip the delivery icon and id.
        requireBinding.searchTabLayout.getTabAt(0)?.setIcon(DrawableIds.search_pickup_icon)
        requireBinding.searchTabLayout.getTabAt(0)?.setId(ResourceIds.pickup_delivery_pickup)
        requireBinding.searchTabLayout.getTabAt(1)?.setIcon(DrawableIds.search_delivery_icon)
        requireBinding.searchTabLayout.getTabAt(1)?.setId(ResourceIds.pickup_delivery_delivery)
        requireBinding.searchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Do nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Do nothing
            }

            // Only a change of tab arrives here. Selecting the tab that is already current goes to
            // onTabReselected, which does nothing, so a PICKUP initial type on a fresh start sets
            // no order type.
            override fun onTabSelected(tab: TabLayout.Tab) {
                requireBinding.dragHandle.hideKeyboard()

                when(tab.position) {
                    0 -> selectPickup()
                    1 -> selectDelivery()
                }
            }
        })

        // The initial order type applies only on a fresh start. Any type other than PICKUP,
        // ELVETRO or DELIVERY leaves the first tab as it is.
        if(savedInstanceState == null) {
            when(initialOrderType) {
                OrderType.PICKUP, OrderType.ELVETRO -> selectPickupTab()
                OrderType.DELIVERY -> selectDeliveryTab()
                else -> {}
            }
            restored = true
        }
        // A pushed value selects the matching tab. If that changes the tab, the listener sets the
        // order type and may track an event.
        orderSessionModel.secondaryOrderType.observe(viewLifecycleOwner) { selectTab(it!!) }
        cartModel.getCart().observe(viewLifecycleOwner, ::setCart)
    }

    /**
     * ELVETRO and WINDOW share the pickup tab. DELIVERY is a no-op when delivery is off, because
     * getTabAt(1) is then null.
     */
    private fun selectTab(type: OrderType) {
        when (type) {
            OrderType.PICKUP -> selectPickupTab()
            OrderType.ELVETRO -> selectPickupTab()
            OrderType.WINDOW -> selectPickupTab()
            OrderType.DELIVERY -> selectDeliveryTab()
        }
    }

    private fun selectDeliveryTab() {
        requireBinding.searchTabLayout.getTabAt(1)?.select()
    }

    private fun selectPickupTab() {
        requireBinding.searchTabLayout.getTabAt(0)?.select()
    }

    private fun notifyOrderTypeChanged(orderType: OrderType) {
        if (restored) tracker.trackEvent(DispositionSelectionChangedEvent(orderType))
    }

    companion object {
        /**
         * Keys must match the ones read in onActivityCreated exactly.
         */
        fun create(initialOrderType: OrderType, destination: MainNavigationType, isDeepLink: Boolean, categoryId: Int?, isFromReorder: Boolean): OrderTypeSearchFragment {
            return OrderTypeSearchFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("initialOrderType", initialOrderType)
                    putSerializable("DESTINATION_KEY", destination)
                    putBoolean("IS_DEEP_LINK", isDeepLink)
                    putInt("CATEGORY_ID_KEY", categoryId ?: 0)
                    putBoolean("IS_FROM_REORDER_KEY", isFromReorder)
                }
            }
        }
    }
}
