/*
 * Shows the menu as tabs in a view pager, with a footer for the order session, cart total,
 * delivery fee and group order buttons. `onActivityCreated` registers LiveData observers, and each
 * handler stores its value in a field before calling `refreshTabs` or `refreshDisplay`. Those two
 * act only once both of their inputs have arrived. Group order state travels a chain: order
 * session, then the store observer, then `onStoreSelected`, then the group order details observer,
 * and finally `updateGroupOrderButtons`. `binding` is usable only between `onCreateView` and
 * `onDestroyView`.
 */
package com.cynolix.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.tabs.TabLayout
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.groupOrder.GroupOrderCreateDetailsActivity
import com.cynolix.groupOrder.GroupOrderDetailsActivity
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchActivity
import app.base.BaseMessageFragment
import app.cart.CartSnapshot
import app.cart.CartStateViewModel
import app.favorites.FavoritesViewModel
import app.groupOrder.GroupOrderFragment
import app.groupOrder.GroupOrderShownStore
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.isPickupTimePassed
import app.delivery.StoreViewModel
import app.di.ConfiguredProductViewModel
import app.ordersession.OrderSessionViewModel
import tooltip.DeliveryFeeTooltipViewModel
import app.menu.model.MenuData
import app.analytics.DispositionSelectionStartedEvent
import app.analytics.Screen
import app.analytics.MenuCategorySelectedEvent
import app.ui.binding.TabPagerBinding
import app.res.DrawableIds
import res.ResourceIds
import app.res.TextIds
import app.api.fadeIn
import app.api.fadeOut
import app.api.formatCurrency
import app.api.isZero
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeInvisible
import app.api.makeVisible
import app.api.DebouncedClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : BaseMessageFragment() {

    // Fragment Inputs
    private val categoryId: Int by lazy { requireArguments().getInt("SELECTED_CATEGORY_ID") }
    /**
     * When present, this slug is looked up by label in `onMenuLoaded`, and the category it finds
     * takes precedence over `categoryId`.
     */
    private val categorySlug: String? by lazy { requireArguments().getString("SELECTED_CATEGORY_SLUG") }
    /**
     * Decides whether a pickup session observes the store, and is passed on to the group details
     * screen.
     */
    private val isAuthenticated: Boolean by lazy { requireArguments().getBoolean("USER_IS_AUTHENTICATED") }
    /**
     * Only its nullness is used, as an alternative to being authenticated for pickup store
     * observation.
     */
    private val joinGroupId: String? by lazy { requireArguments().getString("JOIN_GROUP_ID") }

    // Adapters
    private val menuAdapter by lazy { MenuPagerAdapter(childFragmentManager, context) }

    // Binding - nullable
    private var _binding: TabPagerBinding? = null
    /**
     * Throws through `!!` if read before `onCreateView` or after `onDestroyView` has cleared
     * `_binding`.
     */
    val binding: TabPagerBinding get() = _binding!!

    // Member Variables
    private var categoryIndex = 0
    /**
     * Tab styling needs both this menu and `favoriteOrders`, so whichever arrives second triggers
     * it.
     */
    private var menu: MenuData? = null
    private var favoriteOrders: List<*>? = null
    /**
     * Makes `styleTabIcons` run its body once; later menu or favorites updates do not restyle or
     * reselect tabs.
     */
    private var tabsInitialized = false
    /**
     * Holds a tab position, not a category id. It stays null when there is no saved state and no
     * matched category, and defaults to 1 at styling time.
     */
    private var selectedTabIndex: Int? = null

    private var selectedStore: Store? = null
    /**
     * Null means no group order details have been received; `updateGroupOrderButtons` treats that
     * as the create-group case.
     */
    private var groupOrder: GroupOrderDetailsResponse? = null
    /**
     * Together with `isGroupOrderMember`, chooses between the plain and active group order icons.
     */
    private var isGroupOrderOpen = false
    private var isGroupOrderMember = false
    /**
     * Comes from the cart's catering flag; while true, the create-group button is not shown.
     */
    private var hasCart = false
    /**
     * Comes from the cart snapshot, whereas `isGroupOrderMember` comes from `groupOrderViewModel`.
     */
    private var isGroupOrderActive = false

    private var orderSession: OrderSession? = null

    // View Models
    private val cartViewModel by viewModel<CartStateViewModel>()

    private val authViewModel by viewModel<FavoritesViewModel>()

    /**
     * Persists whether the group order intro dialog has already been shown.
     */
    private val groupOrderPrefs by inject<GroupOrderShownStore>()

    private val groupOrderViewModel by viewModel<GroupOrderViewModel>()

    /**
     * Activity-scoped, so tooltip state is shared with the host activity and any other fragment
     * using the same view model.
     */
    private val screenViewModel by activityViewModel<DeliveryFeeTooltipViewModel>()

    private val menuViewModel by activityViewModel<ConfiguredProductViewModel>()

    private val orderSessionViewModel by viewModel<OrderSessionViewModel>()

    private val storeViewModel by viewModel<StoreViewModel>()

    // Handlers

    override val screenName: Screen? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the visible page so that `onActivityCreated` can restore it into
        // `selectedTabIndex`.
        outState.putInt("CURRENT_TAB_INDEX_KEY", binding.viewPager.currentItem)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without saved state this is null, and `styleTabIcons` then picks tab 1. With saved state
        // but no key, it is 0.
        selectedTabIndex = savedInstanceState?.getInt("CURRENT_TAB_INDEX_KEY", 0)
        binding.viewPager.adapter = menuAdapter
        // Builds the tabs from the adapter's page titles, which is why styling later matches on
        // `tab.text`.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Only reselecting an already selected tab is tracked; the selected and unselected
            // callbacks do nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val categoryName = tab.text.toString()
                tracker.trackEvent(MenuCategorySelectedEvent(categoryName))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabSelected(tab: TabLayout.Tab) {
            }
        })
        binding.footer.createGroupButton.setOnClickListener(::openCreateGroupOrder)
        binding.footer.groupDetailsButton.setOnClickListener(::openGroupDetails)

        groupOrderViewModel.groupCreated.observe(viewLifecycleOwner) {
            this.isGroupOrderOpen = it
        }

        authViewModel.favorites.observe(viewLifecycleOwner, ::onFavoriteOrdersChanged)
        menuViewModel.product.observe(viewLifecycleOwner, ::onMenuLoaded)
        orderSessionViewModel.session.observe(viewLifecycleOwner, ::onOrderSessionChanged)
        cartViewModel.getCart().observe(viewLifecycleOwner, ::onCartChanged)
        screenViewModel.tooltipVisible.observe(viewLifecycleOwner, ::onDeliveryFeeTooltipChanged)
    }

    private fun onCartChanged(cart: CartSnapshot) {
        hasCart = cart.hasCateringItems
        isGroupOrderActive = cart.isGroupOrder

        // The footer total is subtotal plus delivery fee plus service fee. For example, 10 + 2 + 1
        // shows the formatted 13, while 0 + 0 + 0 shows the empty-cart text.
        val total = cart.paymentSummary.subTotal + cart.paymentSummary.deliveryFee + cart.paymentSummary.serviceFee
        if (total.isZero) {
            binding.footer.cartTotal.text = getString(TextIds.emptyCartTotal)
        } else {
            binding.footer.cartTotal.text = getString(TextIds.cartTotalFormat, total.formatCurrency())
        }
        // The cart flags feed the group order button logic, so the buttons are re-evaluated on
        // every cart change.
        refreshDisplay()
    }

    /**
     * Tooltip visibility is shown by fading the title view that `adjustDeliveryFeeLayout` anchors
     * to the fee info.
     */
    private fun onDeliveryFeeTooltipChanged(showDeliveryFeeTooltip: Boolean) {
        if (showDeliveryFeeTooltip) {
            binding.titleView.fadeIn()
            return
        }
        binding.titleView.fadeOut()
    }

    private fun onFavoriteOrdersChanged(favoriteOrders: List<*>) {
        this.favoriteOrders = favoriteOrders
        // Tells the adapter whether any favorites exist, which affects the favorites tab ordering,
        // before the tabs are styled.
        menuAdapter.setFavoritesFirst(favoriteOrders.isNotEmpty())
        refreshTabs()
    }

    private fun onGroupOrderChanged(groupOrder: GroupOrderDetailsResponse?) {
        this.groupOrder = groupOrder
        // Membership is read from the view model at the moment details arrive, not from the
        // response itself.
        this.isGroupOrderMember = groupOrderViewModel.isGroupOrderActive()

        refreshDisplay()
    }

    private fun onMenuLoaded(menu: MenuData) {
        this.menu = menu
        menuAdapter.setMenuCategories(menu.categories)

        // The index here is a category id, not a tab position; `selectCurrentCategoryTab` maps it
        // to a position.
        var index = if (categorySlug != null) {
            menu.findCategoryByLabel(categorySlug!!)?.id ?: 0
        } else {
            0
        }

        // Example: slug found with id 5 and `categoryId` 3 keeps 5. Slug missing gives 0, which is
        // replaced by `categoryId`. If both are 0, the index stays 0 and no tab is preselected.
        if (index <= 0 || index == categoryId) {
            index = categoryId
        }
        categoryIndex = index

        if (index > 0) {
            // This only records `selectedTabIndex`; the tab is actually selected in
            // `styleTabIcons`, and only if the tabs have not been styled yet.
            selectCurrentCategoryTab()
        }

        refreshTabs()
    }

    private fun onOrderSessionChanged(orderSession: OrderSession) {
        this.orderSession = orderSession
        // An exhaustive `when`, so adding an `OrderType` requires a label here.
        val orderTypeLabel = when (orderSession.orderType) {
            OrderType.ELVETRO -> getString(TextIds.elvetro)
            OrderType.PICKUP -> getString(TextIds.pickup)
            OrderType.DELIVERY -> getString(TextIds.delivery)
            OrderType.WINDOW -> getString(TextIds.window)
        }
        // Delivery needs the store for its fee display. Pickup needs it for group ordering, but
        // only when signed in or joining a group. Elvetro and window never observe the store.
        if (orderSession.orderType == OrderType.DELIVERY) {
            storeViewModel.liveData.observe(viewLifecycleOwner) { onStoreSelected(it) }
        }
        binding.footer.orderSessionType.text = orderTypeLabel
        binding.footer.orderSessionAddress.text = orderSession.address
        // Debounced so that rapid taps do not launch store search several times; the current
        // session's order type is captured.
        binding.footer.orderSessionButton.setOnClickListener(DebouncedClickListener { openStoreSearch(orderSession.orderType) })

        if((orderSession.orderType == OrderType.PICKUP) && (isAuthenticated || (joinGroupId != null ))) {
            storeViewModel.liveData.observe(viewLifecycleOwner) { onStoreSelected(it) }
        }
    }

    private fun onStoreSelected(store: Store) {
        selectedStore = store
        // The fee layout appears only for delivery sessions.
        if (orderSession?.orderType == OrderType.DELIVERY) {
            showDeliveryFee()
        }
        if (store.groupOrderingEnabled) {
            // Group order details are fetched only for non-delivery sessions at stores with group
            // ordering enabled; `reloadGroupOrder` starts the load that feeds
            // `onGroupOrderChanged`.
            if (orderSession?.orderType != OrderType.DELIVERY) {
                groupOrderViewModel.groupOrderDetails.observe(viewLifecycleOwner) { onGroupOrderChanged(it) }
                groupOrderViewModel.reloadGroupOrder()
            }
        }
    }

    private fun refreshTabs() {
        // The lambda parameters are the non-null types that `styleTabIcons` requires, so styling
        // waits until both the menu and favorites are loaded.
        letIfBothNonNull(menu, favoriteOrders) { menu, favoriteOrders ->
            styleTabIcons(menu, favoriteOrders)
        }
    }

    private fun styleTabIcons(menu: MenuData, favorites: List<*>) {
        if (!tabsInitialized) {
            tabsInitialized = true

            // Tab 1 is the default selection when nothing was restored or matched. `getTabAt`
            // returns null for an out-of-range index, so nothing is selected in that case.
            if (selectedTabIndex == null) {
                selectedTabIndex = 1
            }
            selectedTabIndex?.let { selected ->
                binding.tabLayout.getTabAt(selected)?.select()
            }

            for (i in 0 until binding.tabLayout.tabCount) {
                val tab = binding.tabLayout.getTabAt(i) ?: continue
                // The first matching branch wins, so a label containing both "Hot Subs" and "Kid"
                // gets the hot subs icon. The extra tab needs an exact title match.
                when {
                    tab.text?.contains("Cold Subs") == true -> tab.setIcon(ResourceIds.coldSubsIcon)
                    tab.text?.contains("Hot Subs") == true -> tab.setIcon(ResourceIds.hotSubsIcon)
                    tab.text?.contains("Sides") == true -> tab.setIcon(ResourceIds.sidesIcon)
                    tab.text?.contains("Kid") == true -> tab.setIcon(ResourceIds.kidsIcon)
                    tab.text == getString(TextIds.extraTabTitle) -> tab.setIcon(ResourceIds.extraTabIcon)
                    else -> Unit
                }
            }
        }
    }

    private fun selectCurrentCategoryTab() {
        // If several tabs share the category label, the last matching index wins. If the id is not
        // found, `category?.label` is null and no title matches.
        val category = menuAdapter.findCategoryById(categoryIndex)
        menuAdapter.getTabs().forEachIndexed { index, tab ->
            if (tab.title == category?.label) {
                selectedTabIndex = index
            }
        }
    }

    private fun openStoreSearch(orderType: OrderType) {
        tracker.trackEvent(DispositionSelectionStartedEvent(orderType))
        startActivity(StoreSearchActivity.buildIntent(requireContext(), orderType))
    }

    private fun showDeliveryFee() {
        // When the store allows it, the session type label is swapped for the delivery fee layout
        // and its info button.
        if (selectedStore?.deliveryFeeDisplayEnabled == true) {
            binding.footer.orderSessionType.makeGone()
            binding.footer.deliveryFeeLayout.makeVisible()
            binding.footer.deliveryFeeButton.setOnClickListener(DebouncedClickListener { view ->
                adjustDeliveryFeeLayout(view)
            })
        }
    }

    private fun adjustDeliveryFeeLayout(view: View) {
        // Re-anchors the title view to the fee info, then reports the click to the shared
        // `screenViewModel`. The view's visibility itself follows `tooltipVisible` in
        // `onDeliveryFeeTooltipChanged`.
        val layoutParams = binding.titleView.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.anchorId = binding.footer.deliveryFeeInfo.id
        binding.titleView.layoutParams = layoutParams
        screenViewModel.onDeliveryFeeClicked()
    }


    private fun refreshDisplay() {
        // Needs both a store and a session; it is called after cart changes and group order detail
        // changes.
        letIfBothNonNull(selectedStore, orderSession) { store, orderSession ->
            updateGroupOrderButtons(store, orderSession)
        }
    }

    private fun updateGroupOrderButtons(store: Store, orderSession: OrderSession) {
        if (store.groupOrderingEnabled) {
            // Delivery sessions never show group order buttons, even when the store supports them.
            if (orderSession.orderType == OrderType.DELIVERY) return

            // With details present, there are two cases. A passed pickup time on a non-group cart
            // offers creation, unless the cart has catering items. A group cart shows the group in
            // the footer. Any other combination leaves the footer as it is.
            groupOrder?.let { groupOrder ->
                if (groupOrder.isPickupTimePassed() && !isGroupOrderActive) {
                    if (!hasCart) {
                        binding.footer.createGroupButton.makeVisible()
                        binding.footer.groupDetailsButton.makeInvisible()
                    }
                } else {
                    if (isGroupOrderActive) {
                        binding.footer.createGroupButton.makeInvisible()
                        // Replaces the store search listener set in `onOrderSessionChanged`; a
                        // later session change installs it again.
                        binding.footer.orderSessionButton.setOnClickListener(::openGroupDetailsFromButton)
                        binding.footer.orderSessionType.text = getString(TextIds.groupOrder)
                        binding.footer.orderSessionAddress.text = groupOrder.groupName
                        binding.footer.groupDetailsButton.makeVisible()
                        val drawable =
                            if (!isGroupOrderOpen && !isGroupOrderMember)
                                AppCompatResources.getDrawable(
                                    requireContext(),
                                    DrawableIds.groupOrderIcon
                                )
                            else AppCompatResources.getDrawable(
                                requireContext(),
                                DrawableIds.groupOrderActiveIcon
                            )
                        binding.footer.groupDetailsIcon.setImageDrawable(drawable)

                    }
                }
            } ?: run {
                if (!hasCart) {
                    binding.footer.createGroupButton.makeVisible()
                    binding.footer.groupDetailsButton.makeInvisible()
                }
                // The intro dialog appears once, when no group order details are present, and the
                // flag then persists through `groupOrderPrefs`.
                if (!groupOrderPrefs.isGroupOrderNewShown) {
                    val groupOrderNewDialog = GroupOrderFragment()
                    groupOrderNewDialog.show(childFragmentManager, "GroupOrderNewDialog")
                    groupOrderPrefs.setGroupOrderNewShown(true)
                }
            }
        }
    }

    private fun openCreateGroupOrder(view: View) {
        startActivityForResult(
            GroupOrderCreateDetailsActivity.createIntent(requireContext(), selectedStore?.maxSizeOfGroupOrder ?: 0), 0
        )
    }

    private fun openGroupDetails(view: View) {
        // Does nothing until group order details have been received.
        groupOrder?.let { groupOrder ->
            startActivityForResult(
                GroupOrderDetailsActivity.createIntent(
                    requireContext(),
                    groupOrder.groupId.toString(),
                    isAuthenticated
                ),
                0
            )
        }
    }

    private fun openGroupDetailsFromButton(view: View) {
        startActivityForResult(
            GroupOrderDetailsActivity.createIntent(requireContext(), groupOrder!!.groupId.toString(), isAuthenticated),
            0
        )
    }

    companion object Factory {
        fun newInstance(categoryId: Int?, categorySlug: String?, isAuthenticated: Boolean, joinGroupId: String?): MenuFragment {
            val fragment = MenuFragment()

            val args = Bundle()
            // A null id is stored as 0, which `onMenuLoaded` treats as "no category", so the slug
            // or the default tab decides instead.
            args.putInt("SELECTED_CATEGORY_ID", categoryId ?: 0)
            args.putString("SELECTED_CATEGORY_SLUG", categorySlug)
            args.putBoolean("USER_IS_AUTHENTICATED", isAuthenticated)
            args.putString("JOIN_GROUP_ID", joinGroupId)
            fragment.arguments = args

            return fragment
        }
    }
}
