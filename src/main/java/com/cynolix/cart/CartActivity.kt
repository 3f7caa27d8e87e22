/*
 * Runs the cart screen: it shows the cart's items, upsells, subtotal, delivery fee, pickup or
 * delivery time and special instructions, and routes the user to checkout or to whichever screen
 * must come first. Several view models push the cart, customer, user, order session, store, time
 * slots, elvetro details and group order into nullable fields through LiveData observers. Each
 * arrival stores its value and calls a shared refresh, which redraws only once every value that
 * part needs is present. That makes the display independent of load order. Dialog and picker
 * callbacks feed user choices back into the view models, and a five-second loop re-runs the time
 * display while the screen is resumed.
 */
package com.cynolix.cart

import app.api.DataApiResponse
import app.api.DebouncedClickListener
import app.api.SimpleApiResponse
import app.api.formatCurrency
import app.api.hideKeyboard
import app.api.isZero
import app.api.letIfAllNonNull3
import app.api.letIfAllNonNull4
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeVisible
import app.api.showKeyboard
import app.api.observeLoadingIndicator
import app.account.VerifyEmailDialog
import app.account.UserDefaults
import app.analytics.CartScreen
import app.analytics.DispositionSelectionStartedEvent
import app.analytics.ProductRemovedFromCartEvent
import app.analytics.ProductRemovedEvent
import app.analytics.TrackingEvent
import app.base.BaseMessageActivity
import app.cart.BaseCartItem
import app.cart.CartItemsFragment
import app.cart.CartResult
import app.cart.CartSnapshot
import app.cart.CartEntry
import app.cart.CartTracker
import app.cart.CartViewModel
import app.cart.ItemSpacingDecoration
import app.cart.PaymentSummary
import app.cart.PickupTimeStorage
import app.cart.PickupTimeViewModel
import app.cart.PricedProduct
import app.cart.PricedProductGroup
import app.cart.TimeSlotsData
import app.cart.UpsellAdapter
import app.cart.DeliveryTimeStore
import app.cart.hasPendingUpsell
import app.cart.edit.EditProductGroupResult
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductResult
import app.cart.edit.EditProductViewModel
import app.checkout.ContactInfoStore
import app.checkout.PickupTimeFormatter
import app.elvetro.ElvetroPickupInfoViewModel
import app.delivery.StoreHoursFormatter
import app.delivery.StoreSchedule
import app.delivery.StoreViewModel
import app.groupOrder.GroupOrderViewModel
import app.menu.model.MenuProduct
import app.ordersession.OrderSessionViewModel
import res.R
import app.ui.binding.MainScreenBinding2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.cynolix.api.models.APIError
import com.cynolix.api.APIWarning
import com.cynolix.api.models.Cart
import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.api.models.Customer
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.authentication.User
import com.cynolix.authentication.VerifyEmailActivity
import com.cynolix.checkout.CheckoutActivity
import com.cynolix.checkout.ContactInfoActivity
import com.cynolix.elvetro.ElvetroPickupInfoActivity
import com.cynolix.delivery.DeliveryEstimateInformation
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
import com.cynolix.view.TextWatcherAdapter
import com.cynolix.view.showIfAbsent

import java.time.ZonedDateTime

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the listener interface of every dialog and picker it opens, so their results come
 * back through the override methods below.
 */
class CartActivity: BaseMessageActivity(), ClearCartDialog.ClearCartListener, CartAdapter.CartAdapterListener,
  RemoveItemDialog.RemoveItemListener, QuantityPickerFragment.QuantityPickerListener, EditOneOrAllDialog.EditOneOrAllListener,
  VerifyEmailDialog.VerifyEmailListener, TimePickerFragment.TimeSelectionListener {

  lateinit var binding: MainScreenBinding2

  private val cartViewModel: CartViewModel by viewModel()
  private val orderSessionViewModel: OrderSessionViewModel by viewModel()
  private val elvetroPickupViewModel: ElvetroPickupInfoViewModel by viewModel()
  private val storeViewModel: StoreViewModel by viewModel()
  private val productCartController: EditProductViewModel by viewModel()
  private val productGroupCartController: EditProductGroupViewModel2 by viewModel()
  private val pickupTimeSlotsViewModel: PickupTimeViewModel by viewModel()
  private val groupOrderViewModel: GroupOrderViewModel by viewModel()
  private val dateTimeFormatter: PickupTimeFormatter by inject()
  private val pickupTimeSelector: PickupTimeStorage by inject()
  private val signInStatus: ContactInfoStore by inject()
  private val cartSummaryAdapter: CartTracker by inject()
  private val checkoutState: StoreHoursFormatter by inject()
  private val pickupTimeStatus: DeliveryTimeStore by inject()

  /**
   * Both adapters are created on first access, which happens in onCreate when they are attached to
   * their lists.
   */
  private val cartListAdapter: CartAdapter by lazy { createCartListAdapter(this) }
  private val upsellAdapter: UpsellAdapter by lazy { createUpsellAdapter(this) }

  private var store: Store? = null
  private var cart: CartSnapshot? = null
  private var customer: Customer? = null

  /**
   * Bound to the main looper, so the periodic refresh posted by scheduleRefresh runs on the UI
   * thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var user: User? = null
  private var orderSession: OrderSession? = null
  /**
   * True while the instructions field is open, whether opened by the user or filled from the cart;
   * it blocks cart reloads from rewriting the field.
   */
  private var instructionsVisible: Boolean = false
  /**
   * Stays null until applyPickupTimeState or applyGroupOrderCutoff runs, so proceedToCheckout does
   * nothing before then. True means no usable time is shown and the time picker must open first.
   * False means an ASAP estimate or an available chosen time is shown.
   */
  private var pickupTimeValid: Boolean? = null
  private var pickupTimeSlots: TimeSlotsData? = null
  private var elvetroPickupDetails: ElvetroPickupDetails? = null
  private var groupOrderDetails: GroupOrderDetailsResponse? = null
  /**
   * Limits the extra cart refresh in applyPickupTimeState to once per activity instance.
   */
  private var pickupTimeRequested: Boolean = false

  override val screenName = CartScreen()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = MainScreenBinding2.inflate(layoutInflater)
    overridePendingTransition(R.anim.cart_enter, android.R.anim.fade_out)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(false)

    binding.itemList.layoutManager = LinearLayoutManager(this)
    binding.itemList.adapter = cartListAdapter
    (binding.itemList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

    binding.secondList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    binding.secondList.adapter = upsellAdapter
    val space = resources.getDimensionPixelOffset(R.dimen.upsell_item_spacing)
    binding.secondList.addItemDecoration(ItemSpacingDecoration(space))

    cartViewModel.customer.observe(this) { handleCustomerLoaded(it) }
    cartViewModel.cart.observe(this) { handleCartLoaded(it) }
    cartViewModel.productUpdate.observe(this) { handleCartResult(it) }
    cartViewModel.loading.observeLoadingIndicator(this, binding.includedBinding.loadingIndicator)
    cartViewModel.user.observe(this) { handleUserLoaded(it) }
    cartViewModel.coupon.observe(this) { handleCartResponse(it) }
    orderSessionViewModel.session.observe(this) { handleOrderSessionLoaded(it) }
    storeViewModel.liveData.observe(this) { handleStoreLoaded(it) }
    productCartController.getProductState().observe(this) { handleEditProduct(it) }
    productGroupCartController.getState().observe(this) { handleEditProductGroup(it) }
    pickupTimeSlotsViewModel.sections.observe(this) { setPickupTimeSlots(it) }
    elvetroPickupViewModel.pickupInfo.observe(this) { setElvetroPickupDetails(it) }
    groupOrderViewModel.groupOrderDetails.observe(this) { setGroupOrderDetails(it) }
    storeViewModel.liveData.observe(this) { handleStoreLoaded(it) }

    // Restores the expanded cart row saved in onSaveInstanceState under the same key.
    savedInstanceState?.getString("SELECTED_CART_ITEM_KEY")?.let { key ->
      cartListAdapter.setSelectedKey(key)
    }

    binding.headerLayout.setOnClickListener(DebouncedClickListener { showTimePicker(false) })
    binding.secondaryButton.setOnClickListener(DebouncedClickListener(::handleCheckoutButton))
    binding.subtitleText.setOnClickListener(DebouncedClickListener(::showInfoDialog))
    // Closes the screen directly, without the debounce used by the other buttons.
    binding.detailText.setOnClickListener(::closeActivity)
    binding.primaryButton.setOnClickListener(DebouncedClickListener(::handleInstructionsClick))
    binding.inputField.addTextChangedListener(TextWatcherAdapter(::updateInstructionsText))

    // Loads the cart only on a fresh start; after recreation the view models already hold their
    // data and the observers above redeliver it.
    if (savedInstanceState == null) {
      cartViewModel.refreshCart()
    }
  }

  /**
   * Stops the five-second refresh loop so it does not run while the screen is not in the
   * foreground.
   */
  override fun onPause() {
    super.onPause()
    cancelPendingRefresh()
  }

  /**
   * Redraws at once with current data, then starts the loop that repeats every five seconds until
   * onPause.
   */
  override fun onResume() {
    super.onResume()
    refreshCartDisplay()
    scheduleRefresh()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    cartListAdapter.getSelectedKey()?.let { key ->
      outState.putString("SELECTED_CART_ITEM_KEY", key)
    }
  }

  private fun selectOrderType(session: OrderSession, it: View) {
    openStoreSearch(session.orderType)
  }

  /**
   * Runs when the checkout button is tapped and again after a time is picked from the checkout
   * path.
   */
  fun proceedToCheckout() {
    // Blank details let the letIfAllNonNull4 call below run even when elvetro info never loaded.
    // Blank fields always fail hasValidElvetroDetails, so a elvetro order without saved details
    // is sent to the elvetro info screen.
    if (elvetroPickupDetails == null) {
      elvetroPickupDetails = ElvetroPickupDetails("", "", "", "")
    }
    letIfAllNonNull4(pickupTimeValid, cart, orderSession, elvetroPickupDetails) { isTimeValid, theCart, session, details ->
      proceedWithOrder(isTimeValid, theCart, session, details)
    }
  }

  private fun proceedWithOrder(tryingToOrder: Boolean, cart: CartSnapshot, session: OrderSession, currentElvetroPickupDetails: ElvetroPickupDetails) {
    // Promo warnings are dropped first, so only other warnings can block checkout here;
    // showWarnings still shows every warning on screen.
    val warningText = filterDisplayedWarnings(cart.warnings).joinToString("\n") { it.message }
    when {
      !warningText.isBlank() -> showMessageToUser(warningText)
      tryingToOrder -> showTimePicker(true)
      isReadyToCheckout && !isGuestUser -> {
        if (session.orderType == OrderType.ELVETRO && !hasValidElvetroDetails(currentElvetroPickupDetails)) {
          openElvetroPickupInfo()
        } else {
          startCheckout()
        }
      }
      else -> openContactInfo()
    }
  }

  /**
   * Guest means no user or the default user, and only while the contact info screen has not been
   * shown, per ContactInfoStore.
   */
  private val isGuestUser: Boolean
    get() = (user == UserDefaults.defaultUser() || user == null) && !signInStatus.isContactInfoShown()

  /**
   * Checkout opens only after the completable from clearCartAndReload completes.
   */
  private fun startCheckout() {
    cartViewModel.clearCartAndReload()
      .doOnComplete { launchCheckout(this@CartActivity) }
      .subscribe()
  }

  private fun launchCheckout(activity: CartActivity) {
    val intent = CheckoutActivity.buildIntent(activity)
    activity.startActivity(intent)
  }

  /**
   * False until both the customer and the order session have loaded. Pickup-style orders need a
   * name and phone number; delivery also needs a non-blank email.
   */
  private val isReadyToCheckout: Boolean
    get() = letIfBothNonNull(customer, orderSession) { customer, session ->
      when (session.orderType) {
        OrderType.ELVETRO, OrderType.PICKUP, OrderType.WINDOW -> hasValidCustomerInfo(customer)
        OrderType.DELIVERY -> isDeliveryCustomerComplete(customer)
      }
    } ?: false

  private fun isDeliveryCustomerComplete(customer: Customer): Boolean =
    customer.name.isNotBlank() && customer.phoneNumber.isNotBlank() && !customer.email.isNullOrBlank()

  private fun hasValidCustomerInfo(customer: Customer): Boolean =
    customer.name.isNotBlank() && customer.phoneNumber.isNotBlank()

  private fun openStoreSearch(orderType: OrderType) {
    // Records the start of order-type selection before opening store search with the current order
    // type.
    tracker.trackEvent(DispositionSelectionStartedEvent(orderType))
    startActivity(StoreSearchActivity.buildIntent(this, orderType, MainNavigationType.CART))
  }

  private fun updateCartItems(cart: CartSnapshot) {
    cartListAdapter.submitList(cart.items)
  }

  /**
   * The activity is the adapter's listener, so row taps, edits and deletes arrive at
   * onItemMenuClicked, onItemEdited, onItemDeleted and onGroupSelected.
   */
  private fun createCartListAdapter(cartActivity: CartActivity) = CartAdapter(cartActivity)
  private fun createUpsellAdapter(cartActivity: CartActivity) = UpsellAdapter(cartActivity::openUpsellItem)

  private fun updateUpsells(upsells: List<MenuProduct>) {
    upsellAdapter.submitList(upsells)
  }

  /**
   * Works as a toggle: tapping the menu of the row that is already selected clears the selection,
   * and tapping any other row selects it instead.
   */
  override fun onItemMenuClicked(cartListItem: BaseCartItem, actionView: View) {
    if (cartListAdapter.getSelectedKey() == cartListItem.cartItemKey) {
      cartListAdapter.setSelectedKey(null)
    } else {
      cartListAdapter.setSelectedKey(cartListItem.cartItemKey)
      // Scrolls after the platform's short animation time, so the row's action area is scrolled
      // into view after the selection change starts.
      val delay = resources.getInteger(android.R.integer.config_shortAnimTime)
      binding.scrollView.postDelayed({ scrollToView(actionView) }, delay.toLong())
    }
  }

  private fun scrollToView(actionView: View) {
    binding.scrollView.scrollChildIntoView(actionView)
  }

  /**
   * Stores the cart before the updates below, because refreshCartDisplay, updateGroupOrderName and
   * updateDeliveryFee read the field instead of the argument.
   */
  private fun handleCartLoaded(cart: CartSnapshot) {
    this.cart = cart
    cartSummaryAdapter.setCart(cart)
    showWarnings(cart.warnings)
    updateCartItems(cart)
    updateUpsells(cart.upsells)
    updatePaymentSummary(cart.paymentSummary)
    // An empty cart disables both the checkout button and the clear-cart text.
    setCheckoutEnabled(cart.items.isNotEmpty())
    refreshCartDisplay()
    updateSpecialInstructions(cart.specialInstructions)
    updateGroupOrderName()
    updateDeliveryFee()
  }

  /**
   * Called when the user confirms the verify-email dialog opened from handleCartResult.
   */
  override fun onVerifyConfirmed() {
    startActivity(VerifyEmailActivity.createIntent(this))
  }

  /**
   * Hides the info box first, so it stays hidden unless the cart is a group order and its details
   * have loaded. This is called from both the cart and the group-order observers because either
   * may arrive last.
   */
  private fun updateGroupOrderName() {
    binding.infoBox.makeGone()
    val cart = cart ?: return
    if (cart.isGroupOrder) {
      val groupOrderDetails = groupOrderDetails
      if (groupOrderDetails != null) {
        binding.contentLayout.isClickable = false
        binding.rightIcon.makeGone()
        binding.infoText.text = groupOrderDetails.groupName
        binding.infoBox.makeVisible()
      }
    }
  }

  /**
   * Changes the field only while it is closed, so a cart reload never overwrites text the user is
   * typing. If the cart has instructions, they are filled in and shown; if it has none, the field
   * is cleared and hidden.
   */
  private fun updateSpecialInstructions(specialInstructions: String?) {
    when {
      specialInstructions != null && !instructionsVisible -> {
        binding.inputField.setText(specialInstructions)
        showSpecialInstructions()
      }
      specialInstructions == null && !instructionsVisible -> {
        binding.inputField.setText(null)
        hideSpecialInstructions()
      }
    }
  }

  /**
   * Hides the keyboard before collapsing the field and restores the button that reopens it.
   */
  private fun hideSpecialInstructions() {
    binding.inputField.hideKeyboard()
    binding.inputLayout.makeGone()
    binding.primaryButton.makeVisible()
    instructionsVisible = false
  }

  private fun showSpecialInstructions() {
    binding.inputLayout.makeVisible()
    binding.primaryButton.makeGone()
    instructionsVisible = true
  }

  /**
   * Confirmation from ClearCartDialog; resetting instructionsVisible lets the next cart load
   * collapse the instructions field.
   */
  override fun onConfirm() {
    cartSummaryAdapter.sendCartCleared()
    instructionsVisible = false
    cartViewModel.clearCart()
  }

  private fun focusSpecialInstructions() {
    binding.inputField.requestFocus()
    binding.inputField.showKeyboard()
  }

  /**
   * Every text change is sent to the view model as it is typed; no local copy is kept.
   */
  private fun updateInstructionsText(text: String) {
    cartViewModel.setSpecialInstructions(text)
  }

  private fun setCheckoutEnabled(hasItems: Boolean) {
    binding.secondaryButton.isEnabled = hasItems
    binding.subtitleText.isEnabled = hasItems
    // The clear-cart text is also recolored, because disabling it alone does not change its color.
    val foregroundColor = if (hasItems) R.color.accent else R.color.text_disabled
    binding.subtitleText.setTextColor(ContextCompat.getColor(this, foregroundColor))
  }

  /**
   * Joins the messages one per line; when there are none, the error text is hidden instead of
   * showing an empty box.
   */
  private fun showWarnings(warnings: List<APIWarning>) {
    val warningText = warnings.joinToString("\n") { it.message }
    if (!warningText.isBlank()) {
      binding.errorText.text = warningText
      binding.errorText.makeVisible()
    } else {
      binding.errorText.makeGone()
    }
  }

  /**
   * Handles results of cart changes. An unverified-email error takes priority over any other
   * message in both branches. The result is cleared afterwards so LiveData does not hand the same
   * result to this observer again.
   */
  private fun handleCartResult(cartResult: CartResult?) {
    if (cartResult == null) {
      return
    }

    when (cartResult.apiResponse.success) {
      true -> {
        val verifyEmailError = cartResult.apiResponse.findError(APIError.Code.UNVERIFIED_EMAIL)
        if (verifyEmailError != null) {
          supportFragmentManager.showIfAbsent(VerifyEmailDialog.newInstance(verifyEmailError.title, verifyEmailError.detail))
        } else {
          showApiMessages(cartResult.apiResponse)
        }
        // Only a DataApiResponse carries a cart. Any other response gives null here and skips the
        // upsell dialog.
        val cart = (cartResult.apiResponse as? DataApiResponse<Cart>)?.data
        if (cart != null && cart.hasPendingUpsell()) {
          CartItemsFragment().show(supportFragmentManager, "CartUpsellDialog")
        }
        cartViewModel.clearProductUpdates()
      }
      false -> {
        val unverifiedEmailError = cartResult.apiResponse.findError(APIError.Code.UNVERIFIED_EMAIL)
        if (unverifiedEmailError != null) {
          supportFragmentManager.showIfAbsent(VerifyEmailDialog.newInstance(unverifiedEmailError.title, unverifiedEmailError.detail))
        } else {
          showApiResponse(cartResult.apiResponse, cartResult.fallbackStringResId)
        }
        cartViewModel.clearProductUpdates()
      }
    }
  }

  /**
   * Handles the coupon response. A failed response reads the view model's current cart and a
   * successful one reads the cart stored in this activity; either way the upsell dialog appears
   * only if that cart has upsells. The add-product state is always cleared.
   */
  private fun handleCartResponse(apiResponse: SimpleApiResponse?) {
    if (apiResponse == null) {
      return
    }

    val cart = when {
      !apiResponse.success -> cartViewModel.cart.value
      else -> this.cart
    }
    cart?.let {
      when {
        it.hasCartUpsells() -> CartItemsFragment().show(supportFragmentManager, "CartUpsellDialog")
      }
    }
    cartViewModel.clearAddProductState()
  }

  /**
   * A result without a cart item key means a new product from an upsell, so details open in add
   * mode. A result with a key opens edit mode, passing whether only one of the quantity is being
   * edited. Both paths clear the state so the result is not handled twice.
   */
  private fun handleEditProduct(editProductResult: EditProductResult?) {
    editProductResult?.let {
      when (it.success) {
        true -> {
          when (editProductResult.cartItemKey) {
            null -> startActivity(ProductDetailsActivity.newIntent(this, editProductResult.productId, ProductSource.UPSELL))
            else -> startActivity(ProductDetailsActivity.newEditIntent(this, editProductResult.productId, editProductResult.cartItemKey, it.isEditingOne))
          }
          productCartController.clearState()
        }
        false -> {
          showFormattedMessage(R.string.edit_item_error)
          productCartController.clearState()
        }
      }
    }
  }

  /**
   * Follows the same rules as handleEditProduct for product groups; new groups also pass the cart
   * upsell combo flag.
   */
  private fun handleEditProductGroup(editProductGroupResult: EditProductGroupResult?) {
    editProductGroupResult?.let {
      when (it.success) {
        true -> {
          when (it.cartItemKey) {
            null -> startActivity(ProductGroupDetailsActivity.buildIntent(this, it.productId, productSource = ProductSource.UPSELL, isCartUpsellCombo = it.isCartUpsellCombo))
            else -> startActivity(ProductGroupDetailsActivity.buildIntent(this, it.productId, it.cartItemKey, it.isEditingOne))
          }
          productGroupCartController.clearState()
        }
        false -> {
          showFormattedMessage(R.string.edit_item_error)
          productGroupCartController.clearState()
        }
      }
    }
  }

  private fun handleOrderSessionLoaded(session: OrderSession) {
    bindOrderSession(session)
  }

  /**
   * Stores the session, then sets the header text, address, store title and the tap target for
   * changing the order type. Delivery sessions also start observing the delivery estimate and
   * update the fee.
   */
  private fun bindOrderSession(session: OrderSession) {
    orderSession = session
    val header = when (session.orderType) {
      OrderType.ELVETRO -> getString(R.string.order_type_elvetro)
      OrderType.PICKUP -> getString(R.string.order_type_pickup)
      OrderType.DELIVERY -> getString(R.string.order_type_delivery)
      OrderType.WINDOW -> getString(R.string.order_type_window)
    }
    binding.headerNote.text = header
    binding.captionText.text = session.address
    when (session.orderType) {
      OrderType.DELIVERY -> {
        binding.bodyText.makeVisible()
        cartViewModel.delivery.observe(this) { applyDeliveryEstimate(it) }
        updateDeliveryFee()
      }
      else -> {}
    }
    if (!session.storeTitle.isNullOrBlank()) {
      binding.headerTitle.text = session.storeTitle
      binding.headerTitle.makeVisible()
    } else {
      binding.headerTitle.makeGone()
    }
    binding.contentLayout.setOnClickListener(DebouncedClickListener {
      selectOrderType(session, it)
    })
    binding.headerLayout.makeVisible()
    binding.summaryBox.makeGone()

    // The session is the value refreshCartDisplay requires first, so the time display can be drawn
    // now.
    refreshCartDisplay()
  }

  private fun applyDeliveryEstimate(deliveryInformation: DeliveryEstimateInformation) {
    showDeliveryEstimate(deliveryInformation)
  }

  /**
   * Has three cases. With no chosen time, if the store can take an order now with the cart's prep
   * time and ASAP is offered, an estimate is shown. If not, a select-time prompt is shown with
   * store status hints. With a chosen time, it is shown when still offered, or flagged as
   * unavailable when not.
   */
  private fun applyPickupTimeState(session: OrderSession, store: Store, cart: CartSnapshot, pickupTimeSlots: TimeSlotsData) {
    val now = ZonedDateTime.now()
    val pickupTime = pickupTimeSelector.pickupTime
    if (pickupTime == null) {
      if (store.isWithinOrderingWindow(now, cart.prepTimeMinutes) && pickupTimeSlots.asapAvailable) {
        binding.codeText.text = when (session.orderType) {
          OrderType.DELIVERY -> {
            val estimate = cartViewModel.delivery.value
            if (estimate != null) {
              // For delivery, the range comes from the last delivery estimate, for example min 30
              // and max 45 give "30-45". With no estimate yet the text is set to null.
              getString(R.string.ready_in_minutes, "${estimate.estimateMinutesMin}-${estimate.estimateMinutesMax}")
            } else {
              null
            }
          }
          else -> if (cart.prepTimeMinutes == 0) {
            getString(R.string.ready_asap)
          } else {
            getString(R.string.ready_in_minutes, "${cart.prepTimeMinutes}")
          }
        }
        binding.codeText.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
        binding.iconImage.makeGone()
        pickupTimeValid = false
        binding.helpText.makeGone()
        binding.hintText.makeGone()
      } else {
        binding.codeText.text = getString(R.string.select_pickup_time)
        binding.codeText.setTextColor(ContextCompat.getColor(this, R.color.accent))
        binding.iconImage.makeVisible()
        pickupTimeValid = true
        // The catering notice replaces the ordering hint: lower down, the hint is shown only for
        // carts without catering items.
        if (cart.hasCateringItems) {
          binding.noteText.text = getString(R.string.catering_notice)
          binding.noteText.makeVisible()
        } else {
          binding.noteText.makeGone()
        }
        // A closed store shows its status from the store hours instead of the hint.
        if (store.isClosed(now)) {
          binding.helpText.text = checkoutState.describeStatus(StoreSchedule(store.hours), now)
          binding.helpText.makeVisible()
          binding.hintText.makeGone()
        } else {
          if (!cart.hasCateringItems) {
            binding.hintText.makeVisible()
          }
          binding.helpText.makeGone()
        }
        // If ASAP slots are offered but the store cannot take an order right now, the cart is
        // refreshed once, guarded by pickupTimeRequested.
        if (pickupTimeSlots.asapAvailable && !pickupTimeRequested) {
          cartViewModel.refreshCart()
          pickupTimeRequested = true
        }
      }
      binding.footnoteText.makeGone()
    } else {
      // If the stored time was marked invalid, it is cleared and the cart reloaded, and the flag
      // is reset. The rest of this call still uses the time read at the top.
      if (pickupTimeStatus.isDeliveryTimeInvalid()) {
        pickupTimeSelector.clear()
        cartViewModel.refreshCart()
        pickupTimeStatus.setDeliveryTimeInvalid(false)
      }
      if (pickupTimeSlots.isTimeAvailable(pickupTime)) {
        binding.codeText.text = dateTimeFormatter.formatPickupSummary(pickupTime, store.hours.storeTimeZone, now)
        binding.codeText.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
        binding.footnoteText.makeGone()
        pickupTimeValid = false
      } else {
        binding.codeText.setTextColor(ContextCompat.getColor(this, R.color.accent))
        binding.footnoteText.text = getString(R.string.pickup_time_unavailable)
        binding.footnoteText.makeVisible()
        pickupTimeValid = true
      }
      binding.iconImage.makeGone()
      binding.noteText.makeGone()
      binding.helpText.makeGone()
      binding.hintText.makeGone()
    }
  }

  /**
   * The store is stored and then used to redraw the delivery fee and the time display.
   */
  private fun handleStoreLoaded(store: Store) {
    selectStore(store)
  }

  private fun selectStore(selectedStore: Store) {
    store = selectedStore
    updateDeliveryFee()
    refreshCartDisplay()
  }

  private fun handleCustomerLoaded(customer: Customer?) {
    this.customer = customer
  }

  private fun handleUserLoaded(user: User?) {
    this.user = user
  }

  /**
   * Does nothing until an order session exists. Delivery first forces pickupTimeValid to false;
   * the branches below can set it again. Group orders show the fixed group pickup time once the
   * store and group details have loaded. Other carts draw the time state once the store, cart and
   * time slots have all loaded.
   */
  private fun refreshCartDisplay() {
    val session = orderSession ?: return
    if (session.orderType == OrderType.DELIVERY) {
      pickupTimeValid = false
    }
    if (cart?.isGroupOrder == true) {
      letIfBothNonNull(store, groupOrderDetails) { store, groupDetails -> applyGroupOrderCutoff(store, groupDetails) }
    }else {
      letIfAllNonNull3(store, cart, pickupTimeSlots) { store, cart, pickupTimeSlots ->
        applyPickupTimeState(session, store, cart, pickupTimeSlots)
      }
    }
  }

  /**
   * A group order's time cannot be changed here: the pickup time and cutoff alert are shown, the
   * header is made unclickable, and pickupTimeValid is set to false so checkout does not open the
   * time picker.
   */
  private fun applyGroupOrderCutoff(store: Store, groupDetails: GroupOrderDetailsResponse) {
    val now = ZonedDateTime.now()
    val cutoffDate = dateTimeFormatter.formatPickupSummary(groupDetails.orderCutoffTime, store.hours.storeTimeZone)
    binding.codeText.text = dateTimeFormatter.formatPickupSummary(groupDetails.pickupTime, store.hours.storeTimeZone, now)
    binding.codeText.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
    binding.footerLabel.text = getString(R.string.group_order_cutoff_alert, cutoffDate)
    binding.footerBox.makeVisible()
    binding.footnoteText.makeGone()
    pickupTimeValid = false
    binding.leftIcon.makeGone()
    binding.headerLayout.isClickable = false
    binding.headerNote.text = getString(R.string.group_order_order_type)
    binding.statusText.text = getString(R.string.group_order_time_label)
  }

  /**
   * Redraws the time display afterwards, because the delivery ASAP text reads the estimate stored
   * in the view model.
   */
  private fun showDeliveryEstimate(deliveryInformation: DeliveryEstimateInformation) {
    binding.headerSubtitle.text = getString(
      R.string.delivery_city_state_zip,
      deliveryInformation.deliveryLocation.city,
      deliveryInformation.deliveryLocation.state,
      deliveryInformation.deliveryLocation.postalCode
    )
    refreshCartDisplay()
  }

  /**
   * Runs after the session, cart or store loads and draws only once all three are present,
   * whatever order they arrive in.
   */
  private fun updateDeliveryFee() {
    letIfAllNonNull3(orderSession, cart, store) { theOrderSession, theCart, theStore ->
      applyDeliveryFee(theOrderSession, theCart, theStore)
    }
  }

  private fun applyDeliveryFee(orderSession: OrderSession, cart: CartSnapshot, store: Store) {
    if (orderSession.orderType == OrderType.DELIVERY && store.deliveryFeeDisplayEnabled) {
      binding.headerSubtitle.makeVisible()
      binding.bodyText.makeGone()
      // The shown fee is the delivery fee plus the service fee, for example 2.99 and 1.00 show
      // 3.99. If both are zero, the free text is shown instead.
      val total = cart.paymentSummary.deliveryFee + cart.paymentSummary.serviceFee
      binding.actionBox.makeVisible()
      if (total.isZero) {
        binding.totalText.text = getString(R.string.delivery_fee_free)
      } else {
        binding.totalText.text = total.formatCurrency()
      }
    }
  }

  /**
   * The counter shows the subtotal only; fees are shown separately by applyDeliveryFee.
   */
  private fun updatePaymentSummary(paymentSummary: PaymentSummary) {
    val total = paymentSummary.subTotal
    binding.counterText.text = total.formatCurrency()
  }

  /**
   * Opens ClearCartDialog; its confirmation arrives at onConfirm.
   */
  private fun showInfoDialog(it: View) {
    supportFragmentManager.showIfAbsent(ClearCartDialog.newInstance())
  }

  private fun handleInstructionsClick(it: View) {
    showSpecialInstructions()
    focusSpecialInstructions()
  }

  private fun handleCheckoutButton(it: View) {
    proceedToCheckout()
  }

  /**
   * Does nothing before the cart loads. tryingToOrder is passed into the picker and comes back in
   * onTimeSelected to decide whether checkout continues.
   */
  private fun showTimePicker(tryingToOrder: Boolean) {
    val cart = cart ?: return
    val selectedTime = pickupTimeSelector.pickupTime
    val hasCateringItems = cart.hasCateringItems
    val isDelivery = orderSession?.orderType == OrderType.DELIVERY
    TimePickerFragment.newOrderInstance(selectedTime, tryingToOrder, hasCateringItems, isDelivery, store?.phoneNumber)
      .show(supportFragmentManager, "time_picker_fragment")
  }

  /**
   * Stored slots are what applyPickupTimeState checks both ASAP availability and the chosen time
   * against.
   */
  private fun setPickupTimeSlots(timeSlotsData: TimeSlotsData) {
    pickupTimeSlots = timeSlotsData
    refreshCartDisplay()
  }

  private fun setElvetroPickupDetails(elvetroPickupInfo: ElvetroPickupDetails) {
    this.elvetroPickupDetails = elvetroPickupInfo
  }

  /**
   * Group details affect both the time header and the group name box, so both are redrawn.
   */
  private fun setGroupOrderDetails(groupDetailsResponse: GroupOrderDetailsResponse?) {
    this.groupOrderDetails = groupDetailsResponse
    refreshCartDisplay()
    updateGroupOrderName()
  }

  /**
   * All four fields must be non-blank. The empty placeholder set in proceedToCheckout therefore
   * always fails this check.
   */
  private fun hasValidElvetroDetails(details: ElvetroPickupDetails): Boolean =
    details.make.isNotBlank() && details.model.isNotBlank() && details.color.isNotBlank() &&
      details.phoneNumber.isNotBlank()

  /**
   * The exit animation pairs with the enter animation set in onCreate.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(android.R.anim.fade_in, R.anim.cart_exit)
  }

  private fun closeActivity(view: View) {
    finish()
  }

  /**
   * Receives the quantity from the QuantityPickerFragment opened in onGroupSelected.
   */
  override fun onQuantityChanged(quantity: Int, cartItemKey: String) {
    cartViewModel.updateCartItemQuantity(cartItemKey, quantity)
  }

  /**
   * The removal itself happens here, once RemoveItemDialog reports the key opened in
   * onItemDeleted.
   */
  override fun onRemoveItem(cartItemKey: String) {
    cartViewModel.removeCartItem(cartItemKey)
  }

  /**
   * When more than one of a configurable item is in the cart, the user is asked whether to edit
   * one or all, for example quantity 3. Otherwise, such as quantity 1, the edit starts directly
   * and its result arrives in handleEditProduct or handleEditProductGroup.
   */
  override fun onItemEdited(cartListItem: BaseCartItem) {
    if (cartListItem is PricedProduct) {
      when {
        cartListItem.quantity > 1 && cartListItem.isConfigurable ->
          supportFragmentManager.showIfAbsent(EditOneOrAllDialog.newInstance(CartListItemType.PRODUCT, cartListItem.id, cartListItem.name, cartListItem.cartItemKey))
        else -> productCartController.saveProduct(cartListItem.id, cartListItem.cartItemKey)
      }
    } else if (cartListItem is PricedProductGroup) {
      when {
        cartListItem.quantity > 1 && cartListItem.hasConfigurableSlot ->
          supportFragmentManager.showIfAbsent(EditOneOrAllDialog.newInstance(CartListItemType.PRODUCT_GROUP, cartListItem.id, cartListItem.name, cartListItem.cartItemKey))
        else -> productGroupCartController.saveGroup(cartListItem.id, cartListItem.cartItemKey)
      }
    }
  }

  /**
   * The removal is tracked when the delete is tapped, before RemoveItemDialog asks for
   * confirmation. Items that are neither products nor groups are not tracked.
   */
  override fun onItemDeleted(cartListItem: BaseCartItem) {
    val event: TrackingEvent? = when (cartListItem) {
      is PricedProduct -> ProductRemovedEvent(cartListItem.configuredProduct)
      is PricedProductGroup -> ProductRemovedFromCartEvent(cartListItem.configuredProductGroup)
      else -> null
    }
    event?.let { tracker.trackEvent(it) }
    supportFragmentManager.showIfAbsent(RemoveItemDialog.newInstance(cartListItem.cartItemKey))
  }

  override fun onGroupSelected(pricedCartItem: CartEntry) {
    QuantityPickerFragment.newInstance(pricedCartItem.quantity, pricedCartItem.cartItemKey)
      .show(supportFragmentManager, "quantity_picker_fragment")
  }

  /**
   * The chosen time is stored and the display redrawn first, so pickupTimeValid reflects the new
   * time before checkout continues.
   */
  override fun onTimeSelected(time: ZonedDateTime?, tryingToOrder: Boolean) {
    cartSummaryAdapter.notifyPickupTime(time)
    pickupTimeSelector.pickupTime = time
    refreshCartDisplay()
    if (tryingToOrder) {
      proceedToCheckout()
    }
  }

  /**
   * Chosen from EditOneOrAllDialog; false means every unit of the cart item is edited. Other item
   * types are ignored.
   */
  override fun onEditAll(type: CartListItemType, id: Int, name: String, cartItemKey: String) {
    when (type) {
      CartListItemType.PRODUCT -> productCartController.saveProduct(id, cartItemKey, false)
      CartListItemType.PRODUCT_GROUP -> productGroupCartController.saveGroup(id, cartItemKey, false)
      else -> return
    }
  }

  /**
   * Same as onEditAll, but true means only one unit is edited.
   */
  override fun onEditOne(type: CartListItemType, id: Int, name: String, cartItemKey: String) {
    when (type) {
      CartListItemType.PRODUCT -> productCartController.saveProduct(id, cartItemKey, true)
      CartListItemType.PRODUCT_GROUP -> productGroupCartController.saveGroup(id, cartItemKey, true)
      else -> return
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // 94 and 95 must match the request codes in openContactInfo and openElvetroPickupInfo.
    when (requestCode) {
      // Returning from the contact info screen
      94 -> if (resultCode == Activity.RESULT_OK)
        // Nothing happens if the session or elvetro details are null.
        letIfBothNonNull(orderSession, elvetroPickupDetails) { session, elvetroPickupInfo ->
          handleElvetroOrder(session, elvetroPickupInfo)
        }
      // Returning from the elvetro pickup info screen
      95 -> when (resultCode) {
        // After elvetro details are saved, checkout starts without checking them again.
        Activity.RESULT_OK -> startCheckout()
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * The true argument and request code 94 tie the result to the contact info branch of
   * onActivityResult.
   */
  private fun openContactInfo() {
    startActivityForResult(ContactInfoActivity.createIntent(this, true), 94)
  }

  private fun openElvetroPickupInfo() {
    startActivityForResult(ElvetroPickupInfoActivity.createIntent(this, true), 95)
  }

  /**
   * Applies the same elvetro rule as proceedWithOrder after contact info is returned: invalid
   * elvetro details lead to the elvetro info screen, and anything else starts checkout.
   */
  private fun handleElvetroOrder(session: OrderSession, elvetroDetails: ElvetroPickupDetails) {
    when {
      session.orderType == OrderType.ELVETRO && !hasValidElvetroDetails(elvetroDetails) ->
        openElvetroPickupInfo()
      else -> startCheckout()
    }
  }

  /**
   * Removes the two promo warning codes, so unmet promo criteria or a low subtotal never block
   * checkout.
   */
  private fun filterDisplayedWarnings(warnings: List<APIWarning>): List<APIWarning> =
    warnings.filterNot { it.code == APIWarning.Code.PROMO_CRITERIA_NOT_MET || it.code == APIWarning.Code.PROMO_SUBTOTAL_BELOW_MINIMUM }

  /**
   * Only an id is passed. The resulting edit state, handled by handleEditProduct or
   * handleEditProductGroup, opens the details screen for the upsell item.
   */
  private fun openUpsellItem(upsell: MenuProduct) {
    when (upsell) {
      is Product -> productCartController.saveProduct(upsell.id)
      is ProductGroup -> productGroupCartController.saveGroup(upsell.id)
    }
  }

  /**
   * Each run redraws the time display and posts the next run five seconds later, so the loop
   * continues until cancelPendingRefresh removes it.
   */
  private fun scheduleRefresh() {
    handler.postDelayed({
      refreshCartDisplay()
      scheduleRefresh()
    }, 5000)
  }

  /**
   * Passing null removes every pending callback and message on this handler, which is only used
   * for the refresh loop.
   */
  private fun cancelPendingRefresh() {
    handler.removeCallbacksAndMessages(null)
  }

  companion object {

    /**
     * Builds a plain intent with no extras; all screen data is loaded through the view models.
     */
    fun createIntent(context: Context): Intent = Intent(context, CartActivity::class.java)

  }

}
