/*
 * Shows a two-tab pager, with pickup at position 0 and delivery at position 1, and keeps the
 * selected tab and the order type in the shared OrderTypeViewModel matched in both directions.
 * Selecting a tab sets the order type, may track the change, and shows or hides the drag handle.
 * An observed order type selects the matching tab. All setup happens in onActivityCreated, which
 * relies on the binding that onCreateView creates and onDestroyView clears.
 */
package com.cynolix.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.cynolix.app.BaseFragment
import com.cynolix.cart.CartOnlyViewModel
import com.cynolix.cart.CartState
import com.cynolix.delivery.DeliveryAvailabilityFlags
import com.cynolix.main.MainNavigationType
import com.cynolix.ordersession.OrderType
import com.seattleapplab.cynolix.R
import c9.EventTracker
import c9.OrderTypeChanged
import g9.ViewVisibility
import k9.StoreSearchTabsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StoreSearchTabsFragment : BaseFragment() {

    companion object Factory {
        /**
         * Packs the arguments that onActivityCreated reads back under the same keys; a null
         * categoryId is stored as 0, so the pager receives 0 in both cases.
         */
        fun newInstance(
            initialOrderType: OrderType,
            destination: MainNavigationType,
            isDeepLink: Boolean,
            categoryId: Int?
        ): StoreSearchTabsFragment =
            StoreSearchTabsFragment().apply {
                val args = Bundle()
                args.putSerializable("initialOrderType", initialOrderType)
                args.putSerializable("DESTINATION_KEY", destination)
                args.putBoolean("IS_DEEP_LINK", isDeepLink)
                args.putInt("CATEGORY_ID_KEY", categoryId ?: 0)
                arguments = args
            }
    }

    override fun getScreenState(): EventTracker? = navigationState

    private var navigationState: EventTracker? = null
    // Order type changes are only tracked once the initial tab has been set up.
    private var isRestored = false

    private val orderTypeViewModel by sharedViewModel<OrderTypeViewModel>()
    private val cartViewModel by sharedViewModel<CartOnlyViewModel>()

    private val deliveryConfig by inject<DeliveryAvailabilityFlags>()

    private var cartState: CartState? = null
    private fun setCartState(cartState: CartState?) {
        this.cartState = cartState
    }

    /**
     * TabLayout fires onTabSelected only when the selection changes. So when the listener sets the
     * type and the observer brings it back here, the loop ends after one round, because the second
     * select lands on a tab that is already selected.
     */
    private fun onOrderTypeChanged(type: OrderType) {
        when (type) {
            OrderType.DELIVERY -> selectDeliveryTab()
            // ELVETRO and WINDOW share the pickup tab. If that tab was not already selected, the
            // tab listener then sets the order type to PICKUP.
            OrderType.PICKUP,
            OrderType.ELVETRO,
            OrderType.WINDOW -> selectPickupTab()
            else -> Unit
        }
    }

    /**
     * Records analytics only, since the caller has already set the order type; it is skipped while
     * the first-launch tab is being chosen.
     */
    private fun dispatchOrderType(type: OrderType) {
        if (isRestored) {
            analyticsTracker.track(OrderTypeChanged(type))
        }
    }

    private fun selectDelivery() {
        OrderType.DELIVERY.let {
            orderTypeViewModel.setOrderType(it)
            dispatchOrderType(it)
        }
        ViewVisibility.hide(binding.dragHandle)
    }
    private fun selectPickup() {
        OrderType.PICKUP.let {
            orderTypeViewModel.setOrderType(it)
            dispatchOrderType(it)
        }
        ViewVisibility.show(binding.dragHandle)
    }

    private fun selectDeliveryTab() {
        // Index 1 is the tab given the delivery icon in onActivityCreated; if that tab does not
        // exist, the safe call does nothing.
        binding.searchTabLayout.getTabAt(1)?.select()
    }

    private fun selectPickupTab() {
        binding.searchTabLayout.getTabAt(0)?.select()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val initialLaunch = savedInstanceState == null
        isRestored = !initialLaunch

        // If the fragment was not built through newInstance, these keys are missing, and the casts
        // on the null results throw.
        val initialOrderType = requireArguments().getSerializable("initialOrderType") as OrderType
        val destination = requireArguments().getSerializable("DESTINATION_KEY") as MainNavigationType
        val isDeepLink = requireArguments().getBoolean("IS_DEEP_LINK", false)
        val categoryId = requireArguments().getInt("CATEGORY_ID_KEY")

        // When delivery is unavailable, the tabs are hidden and the same flag is passed to the
        // pager adapter.
        val deliveryAvailable = deliveryConfig.isDeliveryAvailable()
        if (deliveryAvailable) {
           ViewVisibility.show(binding.searchTabLayout)
        } else {
           ViewVisibility.hide(binding.searchTabLayout)
        }

        binding.pager.adapter = StoreSearchPagerAdapter(childFragmentManager, destination, deliveryAvailable, isDeepLink, categoryId, context)
        // setupWithViewPager builds the tabs from the adapter's pages, so icons and ids can only
        // be applied after it; a tab index with no page yields null and is skipped.
        binding.searchTabLayout.setupWithViewPager(binding.pager)
        binding.searchTabLayout.getTabAt(0)?.setIcon(R.drawable.ic_pickup)
        binding.searchTabLayout.getTabAt(0)?.setId(R.id.pickupTab)
        binding.searchTabLayout.getTabAt(1)?.setIcon(R.drawable.ic_delivery)
        binding.searchTabLayout.getTabAt(1)?.setId(R.id.deliveryTab)

        binding.searchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                ViewVisibility.reset(binding.dragHandle)
                when (tab.position) {
                    0 -> selectPickup()
                    1 -> selectDelivery()
                }
            }
        })

        // On first launch the tab comes from the arguments: PICKUP and ELVETRO pick pickup,
        // DELIVERY picks delivery, and any other type keeps the tab chosen by the pager setup.
        // Tracking stays off here because isRestored is still false.
        if (initialLaunch) {
            when (initialOrderType) {
                OrderType.PICKUP, OrderType.ELVETRO -> selectPickupTab()
                OrderType.DELIVERY -> selectDeliveryTab()
                else -> Unit
            }
            // Only set to true once we've initialized.
            isRestored = true
        }

        // Registered after the initial tab is chosen. LiveData delivers any value the shared view
        // model already holds once the view starts, which can move the tab again.
        orderTypeViewModel.orderType.observe(viewLifecycleOwner, Observer {
            onOrderTypeChanged(it)
        })
        cartViewModel.cart.observe(viewLifecycleOwner, Observer {
            setCartState(it)
        })
    }

    private var _binding: StoreSearchTabsBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return StoreSearchTabsBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
    }
}
