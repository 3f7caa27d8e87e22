/*
 * Shows the catering menu in a grid and switches between three layouts: the product list, a view
 * shown when the cart is a group order, and a view shown when the menu has no catering items. Each
 * cart emission stores the cart's group-order flag and then re-subscribes to the shared menu data,
 * so showMenu runs again with the current flag; the same observer writes the delivery-fee footer
 * text. A product tap asks an edit view model to save the product, and that view model's result
 * LiveData then opens a details screen or shows an error before clearing its state. The order
 * session fills the footer and, for delivery, subscribes to the store so the fee layout and
 * tooltip can appear. The hosting activity must implement CateringFragmentListener, because
 * onAttach casts it.
 */
package com.cynolix.catering

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsEvent
import app.analytics.CateringMenuScreen
import app.analytics.CateringMenuUnavailableScreen
import app.analytics.CateringUnavailableGroupOrder
import app.analytics.DispositionSelectionStartedEvent
import app.analytics.ProductClickedEvent
import app.analytics.Screen
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import app.api.PhoneIntents
import app.api.fadeIn
import app.api.fadeOut
import app.api.formatCurrency
import app.api.isZero
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageFragment
import app.cart.CartSnapshot
import app.cart.CartStateViewModel
import app.cart.edit.EditProductGroupResult
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductResult
import app.cart.edit.EditProductViewModel
import app.delivery.StoreViewModel
import app.di.ConfiguredProductViewModel
import app.di.MenuAdapter
import app.menu.model.MenuData
import app.menu.model.MenuProduct
import app.ordersession.OrderSessionViewModel
import app.res.LayoutIds
import app.res.TextIds
import app.ui.binding.CoordinatorScreenBinding2
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.menu.product.ProductSource
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchActivity
import org.koin.android.ext.android.inject
import tooltip.DeliveryFeeTooltipViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CateringFragment : BaseMessageFragment() {

  private var _binding: CoordinatorScreenBinding2? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
   * because _binding is null there.
   */
  val binding: CoordinatorScreenBinding2
    get() = _binding!!
  /**
   * Holds the cart's isGroupOrder value, not a menu check; showMenu reads it, and true selects the
   * group-order view ahead of any menu content.
   */
  private var cateringAvailable: Boolean = false
  /**
   * Latest session from showOrderSession; setSelectedStore reads its order type to decide whether
   * the fee layout applies.
   */
  private var orderSession: OrderSession? = null
  private var selectedStore: Store? = null

  /**
   * Set from the activity in onAttach and cleared in onDestroy; callers use it null-safely.
   */
  private var listener: CateringFragmentListener? = null

  override val screenName: Screen? = null

  /**
   * The adapter reports taps through onProductClicked with the item and its adapter position.
   */
  private val productAdapter: MenuAdapter by lazy {
    MenuAdapter(::onProductClicked)
  }
  private val orderSessionViewModel: OrderSessionViewModel by viewModel()
  /**
   * Activity-scoped through Koin, so the menu data is shared with other fragments of the same
   * activity; the tooltip view model below is shared the same way.
   */
  private val menuViewModel: ConfiguredProductViewModel by sharedViewModel()
  private val productViewModel: EditProductViewModel by viewModel()
  private val productGroupViewModel: EditProductGroupViewModel2 by viewModel()
  private val cateringViewModel: CartStateViewModel by viewModel()
  private val callService: PhoneIntents by inject()
  private val phoneFormatter: PhoneFormatter by inject()
  private val storeViewModel: StoreViewModel by viewModel()
  private val deliveryViewModel: DeliveryFeeTooltipViewModel by sharedViewModel()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the fragment manager adds the returned view to the container
    // itself.
    _binding = CoordinatorScreenBinding2.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
    _binding = null
  }

  override fun onDestroy() {
    this.listener = null
    super.onDestroy()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The column count comes from resources, and the span lookup lets the adapter decide how many
    // of those columns each item fills.
    val numberOfColumns = resources.getInteger(LayoutIds.menuColumnCount)
    val layoutManager = GridLayoutManager(context, numberOfColumns)
    layoutManager.spanSizeLookup = productAdapter.createSpanSizeLookup(numberOfColumns)
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = productAdapter
    cateringViewModel!!.getCart().observe(viewLifecycleOwner) { cart: CartSnapshot ->
      cateringAvailable = cart.isGroupOrder
      // Removing first keeps a single menu observer across cart updates, and the new observer
      // receives the current menu value again, so a changed group-order flag redraws the menu at
      // once.
      menuViewModel.`product`.removeObservers(viewLifecycleOwner)
      menuViewModel.`product`.observe(viewLifecycleOwner) { menuData ->
            showMenu(menuData)
          }
      // The amount shown is the delivery fee alone, e.g. a 2.50 fee shows 2.50; the free label
      // appears only when the fee is zero.
      val deliveryFee = cart.`paymentSummary`.deliveryFee
      // A zero fee gets its own label instead of an amount
      if (deliveryFee.isZero) {
        binding!!.footerSection!!.titleText!!.text = getString(TextIds.deliveryFeeFree)
      } else {
        binding!!.footerSection!!.titleText!!.text =
            getString(TextIds.deliveryFeeAmount, deliveryFee.formatCurrency())
      }
    }
    // Each session emission refreshes the footer's order type, address and store-search action.
    orderSessionViewModel!!.`session`.observe(
        viewLifecycleOwner
    ) { orderSession -> showOrderSession(orderSession) }
    productViewModel!!.getProductState().observe(
        viewLifecycleOwner
    ) { editData -> handleEditProductResult(editData) }
    productGroupViewModel.getState().observe(viewLifecycleOwner) { editData ->
      handleEditProductGroupResult(editData)
    }
    // This button always starts a pickup store search, whatever the current order type is.
    binding!!.middleSection!!
        .primaryButton
        .setOnClickListener(
            DebouncedClickListener { openStoreSearch(OrderType.PICKUP) }
        )
    // Each store emission refreshes the call button and caption from that store's phone number.
    storeViewModel!!.liveData.observe(viewLifecycleOwner) { store ->
      updateCallStoreButton(store.phoneNumber)
    }
    deliveryViewModel.tooltipVisible.observe(
        viewLifecycleOwner
    ) { updateDeliveryFeeTooltip(it) }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws if the activity does not implement CateringFragmentListener.
    this.listener = activity as CateringFragmentListener
  }

  private fun onProductClicked(product: MenuProduct, position: Int) {
    // The event carries the fixed source label "Catering" and the tapped adapter position.
    tracker.trackEvent(ProductClickedEvent(product, "Catering", position))
    // Only Product and ProductGroup are handled; any other MenuProduct is tracked but opens
    // nothing.
    if (product is Product) {
      productViewModel.saveProduct(product.id)
    } else if (product is ProductGroup) {
      productGroupViewModel.saveGroup(product.id)
    }
  }

  // Tooltip functionality
  private fun updateDeliveryFeeTooltip(showDeliveryFeeTooltip: kotlin.Boolean) {
    // emptyText is the view used as the delivery-fee tooltip; anchorDeliveryFeeTooltip positions
    // it before it is shown.
    if (showDeliveryFeeTooltip) {
      binding!!.emptyText!!.fadeIn()
    } else {
      binding!!.emptyText!!.fadeOut()
    }
  }

  private fun showMenu(menu: MenuData) {
    // The adapter always gets the catering category's items, even when the group-order view hides
    // the list.
    val productList = menu.getCategoryItems(menu.findCateringCategory())
    productAdapter.submitList(productList)
    if (cateringAvailable) {
      // Group order in the cart: show the unavailable view and offer a store change
      binding!!.linearContainer!!.makeGone()
      binding!!.bottomScroll!!.makeGone()
      binding!!.imageView!!.makeVisible()
      binding!!.topScroll!!.makeVisible()
      // The tap is dropped if no listener is attached.
      binding!!.topSection!!.actionButton!!.setOnClickListener(
          View.OnClickListener { v -> listener?.onChangeStoreRequested() }
      )
      tracker.trackScreenView(requireActivity(), CateringUnavailableGroupOrder())
    } else if (productList.isEmpty()) {
      // The menu has no catering items
      binding!!.linearContainer!!.makeGone()
      binding!!.topScroll!!.makeGone()
      binding!!.imageView!!.makeVisible()
      binding!!.bottomScroll!!.makeVisible()
      tracker.trackScreenView(requireActivity(), CateringMenuUnavailableScreen())
    } else {
      // The menu has catering items
      binding!!.linearContainer!!.makeVisible()
      binding!!.imageView!!.makeGone()
      binding!!.bottomScroll!!.makeGone()
      binding!!.topScroll!!.makeGone()
      tracker.trackScreenView(requireActivity(), CateringMenuScreen())
    }
  }

  private fun showOrderSession(orderSession: OrderSession) {
    this.orderSession = orderSession
    // An exhaustive when used as an expression, so each OrderType value needs its own label here.
    val sessionType: String =
        when (orderSession.orderType) {
          OrderType.ELVETRO -> getString(TextIds.orderTypeElvetro)
          OrderType.PICKUP -> getString(TextIds.orderTypePickup)
          OrderType.DELIVERY -> getString(TextIds.orderTypeDelivery)
          OrderType.WINDOW -> getString(TextIds.orderTypeWindow)
        }
    // For delivery, the selected store decides whether the delivery fee is shown
    if (orderSession.orderType === OrderType.DELIVERY) {
      // Store updates reach setSelectedStore only when the session is delivery.
      storeViewModel!!.liveData.observe(
          viewLifecycleOwner
      ) { store -> setSelectedStore(store) }
    }
    binding!!.footerSection!!.nameText!!.setText(sessionType)
    binding!!.footerSection!!.subtitleText!!.text = orderSession.address
    // Tapping the footer starts a store search for the session's own order type.
    binding!!.footerSection!!
        .rightFrame!!
        .setOnClickListener(DebouncedClickListener { openStoreSearch(orderSession.orderType) })
  }

  private fun handleEditProductGroupResult(data: EditProductGroupResult?) {
    // A null result is ignored. After either outcome the state is cleared, so the same result is
    // not acted on again when the observer receives it later.
    if (data != null) {
      if (data.success) {
        val intent = ProductGroupDetailsActivity.buildIntent(
            requireContext(),
            data.productId,
            productSource = ProductSource.MENU
        )
        startActivity(intent)
        productGroupViewModel.clearState()
      } else {
        showFormattedMessage(TextIds.productLoadError)
        productGroupViewModel.clearState()
      }
    }
  }

  private fun handleEditProductResult(data: EditProductResult?) {
    // Same flow as the product-group handler, but opens the single-product details screen.
    if (data != null) {
      if (data.success) {
        val intent =
            ProductDetailsActivity.newIntent(
                requireContext(),
                data.productId,
                ProductSource.MENU,
            )
        startActivity(intent)
        productViewModel.clearState()
      } else {
        showFormattedMessage(TextIds.productLoadError)
        productViewModel.clearState()
      }
    }
  }

  private fun setSelectedStore(store: Store) {
    selectedStore = store
    // Rechecks the stored session, since the store can emit after the session has changed.
    if (orderSession?.orderType == OrderType.DELIVERY) {
      // If order type is Delivery and store has a fee, show the delivery fee text and button
      updateDeliveryFeeLayout()
    }
  }

  private fun openStoreSearch(orderType: OrderType) {
    // Tracks the order type the search was started for before leaving the screen.
    tracker.trackEvent(DispositionSelectionStartedEvent(orderType))
    startActivity(
        StoreSearchActivity.buildIntent(
            requireContext(),
            orderType,
            MainNavigationType.CATERING
        )
    )
  }

  private fun updateDeliveryFeeLayout() {
    val store = selectedStore
    // With no store or with fee display off, the footer is left as it is; this method never
    // reverts an earlier change.
    if (store != null && store.deliveryFeeDisplayEnabled) {
      binding!!.footerSection!!.nameText!!.makeGone()
      binding!!.footerSection!!.detailLayout!!.makeVisible()
      binding!!.footerSection!!
          .iconView!!
          .setOnClickListener(DebouncedClickListener { anchorDeliveryFeeTooltip() })
    }
  }

  private fun anchorDeliveryFeeTooltip() {
    // The cast requires emptyText to be a direct child of a CoordinatorLayout, and otherwise
    // throws.
    val params = binding!!.emptyText!!.layoutParams as CoordinatorLayout.LayoutParams
    // Anchor the tooltip to the delivery fee anchor view
    params.setAnchorId(binding!!.footerSection!!.badgeView!!.id)
    // Apply the modified layout params
    binding!!.emptyText!!.layoutParams = params
    // The view model decides visibility, and updateDeliveryFeeTooltip then fades the anchored view
    // in or out.
    deliveryViewModel.onDeliveryFeeClicked()
  }

  private fun updateCallStoreButton(storePhoneNumber: kotlin.String?) {
    if (storePhoneNumber != null) {
      // A dialable number wires the call button; a non-dialable one hides the button but still
      // shows the formatted number in the caption; a null number hides the button and leaves the
      // caption unchanged. No branch makes the button visible again.
      if (callService.canDial(storePhoneNumber)) {
        binding!!.middleSection!!
            .secondaryButton
            .setOnClickListener { view -> onCallStoreClicked(storePhoneNumber) }
        binding!!.middleSection!!
            .captionText
            .setText(
                getString(TextIds.callStoreMessage, phoneFormatter!!.formatPhone(storePhoneNumber))
            )
      } else {
        binding!!.middleSection!!.secondaryButton!!.makeGone()
        binding!!.middleSection!!
            .captionText
            .setText(
                getString(TextIds.callStoreMessage, phoneFormatter!!.formatPhone(storePhoneNumber))
            )
      }
    } else {
      binding!!.middleSection!!.secondaryButton!!.makeGone()
    }
  }

  private fun onCallStoreClicked(storePhoneNumber: kotlin.String) {
    val context = requireContext()
    // Logs a screen view through the tracker before handing the number to the dialer.
    tracker.trackScreenView(activity, AnalyticsEvent())
    callService.dial(context, storePhoneNumber)
  }

  /** Interface for interacting with the [CateringFragment]. */
  interface CateringFragmentListener {
    fun onChangeStoreRequested()
  }

  companion object {
    /**
     * Takes no arguments; the fragment gets all of its data from its view models.
     */
    fun newInstance(): CateringFragment {
      return CateringFragment()
    }
  }
}
