/*
 * Connects the checkout layout to CheckoutViewModel and to the payment, gift card, group order,
 * Google Pay and Elvetro view models. It keeps the latest cart, order session, store, user,
 * customer and saved payments in fields, so that later clicks and results can read them. A chosen
 * payment goes through selectPayment, which stores it in the injected PaymentState, shows it and,
 * unless it was preselected, asks the view model to recalculate the cart with tax. Placing an
 * order first checks for an expiring card token and for a payment, then calls placeOrder. Its
 * result returns through the submit LiveData and either opens a confirmation or sends the first
 * error code to a dialog, whose listener callbacks refresh the cart, retry the order, clear it or
 * finish.
 */
package com.cynolix.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.analytics.Checkout
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.formatCurrency
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.cart.CartSnapshot
import app.charity.CharityFragment
import app.charity.DonationAnalytics
import app.charity.RoundUpPreferences
import app.checkout.InvalidDeliveryEstimateDialog
import app.checkout.PaymentState
import app.elvetro.ElvetroPickupInfoViewModel
import app.giftcards.GiftCardDiscount
import app.giftcards.GiftCardFragment
import app.giftcards.GiftCardViewModel
import app.googlepay.GooglePayViewModel
import app.googlepay.GooglePayment
import app.groupOrder.GroupOrderViewModel
import app.lastpayment.CreditCardPayment
import app.lastpayment.CreditCardReEnterDialog
import app.lastpayment.LastPaymentStore
import app.lastpayment.SavedPayment
import app.lastpayment.SavedPaymentsViewModel
import app.ui.binding.CheckoutBinding
import com.cynolix.api.models.APIError
import com.cynolix.api.models.Customer
import com.cynolix.authentication.User
import com.cynolix.cart.CustomTipDialog
import com.cynolix.cart.Tip
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.payments.PaymentProviderViewModel
import com.cynolix.payments.SelectPaymentDialog
import com.cynolix.payments.TokenizeCardWebActivity
import com.cynolix.payments.TokenizeCardWebActivityV2
import com.cynolix.payments.TokenizedCreditCardData
import com.cynolix.rewards.RedeemRewardsFragment
import com.cynolix.stores.Store
import com.cynolix.sydaNix.AddOfferActivity
import com.cynolix.view.showIfAbsent
import com.google.android.gms.wallet.PaymentData
import com.seattleapplab.cynolix.R
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import rewards.Reward

/**
 * The checkout screen, opened from the cart (CartActivity). It shows the order's payment summary
 * (PaymentSummaryView: tip, promos, rewards, gift cards, round-up donation, taxes), lets the user
 * choose a payment (saved card, a new card through the tokenizer page, Google Pay) and places the
 * order through CheckoutViewModel. Each failure the order submission reports opens the dialog
 * made for it; a successful order opens the order confirmation.
 */
class CheckoutActivity : BaseMessageActivity(),
    SelectPaymentDialog.SelectPaymentListener,
    CreditCardReEnterDialog.CreditCardReEnterListener,
    CustomTipDialog.CustomTipDialogListener,
    RedeemRewardsFragment.RewardSelectionListener,
    GiftCardDiscountView.GiftCardDiscountListener,
    RemovePromoDialog.RemovePromoListener,
    RemoveRewardDialog.RemoveRewardListener,
    RefreshCartDialog.RefreshCartListener,
    CartUpdatedDialog.CartUpdatedDialogListener,
    StoreUnavailableDialog.StoreUnavailableListener,
    DeliveryUnavailableDialog.DeliveryUnavailableListener,
    DeliveryEstimateOutOfRangeDialog.DeliveryEstimateOutOfRangeListener,
    InvalidDeliveryEstimateDialog.InvalidDeliveryEstimateListener,
    GroupOrderErrorDialog.GroupOrderErrorListener,
    UnrecoverableOrderDialog.UnrecoverableOrderDialogListener {

    /**
     * Until the order session arrives, the analytics screen reports PICKUP; the service fee stays
     * null until a cart has loaded.
     */
    override val screenName: Checkout
        get() = Checkout(orderSession?.orderType ?: OrderType.PICKUP, cart?.paymentSummary?.serviceFee)

    /**
     * Assigned first in onCreate; every other use of binding runs after that.
     */
    private lateinit var binding: CheckoutBinding

    private val checkoutViewModel: CheckoutViewModel by viewModel()
    private val savedPaymentsViewModel: SavedPaymentsViewModel by viewModel()
    private val googlePayViewModel: GooglePayViewModel by viewModel()
    private val giftCardViewModel: GiftCardViewModel by viewModel()
    private val groupOrderViewModel: GroupOrderViewModel by viewModel()
    private val elvetroPickupInfoViewModel: ElvetroPickupInfoViewModel by viewModel()
    private val paymentProviderViewModel: PaymentProviderViewModel by viewModel()

    /**
     * onCreate shows any payment already held in PaymentState.paymentInfo, and a successful order
     * resets it.
     */
    private val paymentState: PaymentState by inject()
    private val lastPaymentStore: LastPaymentStore by inject()
    private val roundUpPreferences: RoundUpPreferences by inject()
    private val checkoutAnalytics: CheckoutAnalytics by inject()
    private val donationAnalytics: DonationAnalytics by inject()

    /**
     * These hold the latest values from the view model observers. Each is null until its first
     * emission, so every reader uses a safe call or a fallback.
     */
    private var cart: CartSnapshot? = null
    private var orderSession: OrderSession? = null
    private var store: Store? = null
    private var user: User? = null
    private var customer: Customer? = null
    private var savedPayments: List<SavedPayment> = emptyList()
    /**
     * Stays false until GooglePayViewModel reports true; a null report also counts as not ready.
     */
    private var googlePayReady = false
    // DeliveryUnavailableDialog, CreditCardReEnterDialog and the app's InvalidDeliveryEstimateDialog all
    // confirm through onConfirm(); this tells the delivery case apart.
    private var deliveryUnavailableShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        bindPaymentSummaryActions()
        binding.paymentContainer.setOnClickListener(DebouncedClickListener { onPaymentClicked() })
        binding.actionButton.setOnClickListener(DebouncedClickListener { onPlaceOrderClicked() })
        // The checkbox state goes to setSavedPaymentSelectedValue. showPayment unchecks and
        // disables the box for any payment other than a new card.
        binding.checkoutTermsCheckbox.setOnCheckedChangeListener { _, checked ->
            checkoutViewModel.setSavedPaymentSelectedValue(checked)
        }

        // These observers are tied to this activity's lifecycle, so values emitted while it is
        // stopped are delivered when it starts again.
        checkoutViewModel.getCart().observe(this) { onCartLoaded(it) }
        checkoutViewModel.getOrderSession().observe(this) { onOrderSessionLoaded(it) }
        checkoutViewModel.getStore().observe(this) { onStoreLoaded(it) }
        checkoutViewModel.getUser().observe(this) { onUserLoaded(it) }
        checkoutViewModel.getCustomer().observe(this) { customer = it }
        checkoutViewModel.getProgress().observe(this) { onProgressChanged(it) }
        // The submit, refresh and clear-order handlers reset their LiveData as soon as they read a
        // value. When the observer is attached again, it sees null and returns early instead of
        // acting twice.
        checkoutViewModel.getSubmitResultValue().observe(this) { onSubmitResult(it) }
        checkoutViewModel.getRefreshResultValue().observe(this) { onRefreshResult(it) }
        checkoutViewModel.getRemovePromoResultValue().observe(this) { onRemoveItemResult(it) }
        // Only failed reward results are shown, using the result's own fallback message.
        checkoutViewModel.getRewardResultValue().observe(this) { result ->
            result?.takeIf { !it.apiResponse.isSuccess() }?.let { showApiResponse(it.apiResponse, it.fallbackStringResId) }
        }
        checkoutViewModel.getClearOrderResultValue().observe(this) { onClearOrderResult(it) }

        savedPaymentsViewModel.savedPayments.observe(this) { onSavedPaymentsLoaded(it) }
        googlePayViewModel.ready.observe(this) { googlePayReady = it == true }
        // The readiness answer is asynchronous. Until it arrives, a signed-in customer with no
        // saved cards who taps the payment row goes straight to the card form.
        googlePayViewModel.checkReadyToPay(this)
        elvetroPickupInfoViewModel.pickupInfo.observe(this) { binding.paymentSummary.elvetroPickupInfo = it }
        groupOrderViewModel.reloadGroupOrder()

        // Shows a payment already held in PaymentState. Unlike selectPayment, this does not
        // trigger a cart refresh.
        paymentState.paymentInfo?.let { showPayment(it) }
    }

    /**
     * Routes each action of PaymentSummaryView to a dialog, a fragment, an activity or a view
     * model call. Tip choices go through onTipClicked, and gift card removals come back through
     * onGiftCardRemoved.
     */
    private fun bindPaymentSummaryActions() = with(binding.paymentSummary) {
        giftCardRemoveListener = this@CheckoutActivity
        setOnTipClickListener(::onTipClicked)
        setOnTaxesAndFeesClickListener {
            TaxesAndFeesDialog.newInstance(it).show(supportFragmentManager, TAXES_AND_FEES_TAG)
        }
        setOnRemovePromoClickListener { supportFragmentManager.showIfAbsent(RemovePromoDialog.newInstance(it)) }
        setOnRemoveRewardClickListener { supportFragmentManager.showIfAbsent(RemoveRewardDialog.newInstance(it.cartItemKey)) }
        setAddRewardClickListener { RedeemRewardsFragment.create().show(supportFragmentManager, REWARDS_TAG) }
        setAddPromoClickListener { startActivity(AddOfferActivity.createIntent(this@CheckoutActivity)) }
        setAddDonationClickListener { showCharity(isEditing = false) }
        setEditDonationClickListener { showCharity(isEditing = true) }
        setOnVerifyGiftCardClickListener { GiftCardFragment().show(supportFragmentManager, GIFT_CARD_TAG) }
    }

    // region view model results

    private fun onCartLoaded(cart: CartSnapshot) {
        this.cart = cart
        // startCheckout runs on every cart emission, including those that follow a refresh.
        checkoutAnalytics.startCheckout(cart)
        binding.paymentSummary.bindPaymentSummary(cart.paymentSummary, cart.warnings)
        binding.paymentSummary.bindAppliedPromotions(cart.appliedPromotions)
        binding.paymentSummary.bindUsedRewards(cart.appliedRewards)
        // Until the user loads, the points balance is taken as 0. onUserLoaded repeats this call
        // with the real balance, so whichever of the two arrives second decides the final
        // visibility.
        binding.paymentSummary.updateAddRewardVisibility(user?.pointsBalance ?: 0, cart.availableRewards.size)
        binding.totalPrice.text = cart.paymentSummary.total.formatCurrency()
    }

    private fun onOrderSessionLoaded(orderSession: OrderSession) {
        this.orderSession = orderSession
        // hasCateringItems is read from the cart field, so it counts as false if the session
        // arrives before the cart. checkoutViewModel::setTip is passed as the callback for tip
        // changes.
        binding.paymentSummary.applyOrderType(orderSession.orderType, cart?.hasCateringItems == true, checkoutViewModel::setTip)
    }

    private fun onStoreLoaded(store: Store) {
        this.store = store
        binding.paymentSummary.storeAllowsTip = store.allowsTips
        // The charity row shows only while at least one of the store's charity events is active at
        // this moment.
        val showCharity = store.charity.hasActiveEvents
        binding.paymentSummary.setCharityVisible(showCharity)
        // The round-up sheet opens by itself once per order (CharityFragment marks it shown).
        if (showCharity && !roundUpPreferences.isRoundUpShown()) {
            showCharity(isEditing = false)
        }
    }

    private fun onUserLoaded(user: User) {
        this.user = user
        // Only a signed-in customer can keep a new card on the account.
        if (user.authenticated) binding.checkoutTermsCheckbox.makeVisible() else binding.checkoutTermsCheckbox.makeGone()
        cart?.let { binding.paymentSummary.updateAddRewardVisibility(user.pointsBalance, it.availableRewards.size) }
    }

    private fun onSavedPaymentsLoaded(savedPayments: List<SavedPayment>) {
        this.savedPayments = savedPayments
        // Preselect the card used last time when nothing is chosen yet.
        if (paymentState.paymentInfo == null) {
            // A saved payment is preselected only if its id matches the stored last id; with no
            // match, nothing is chosen. refresh is false, so no wait dialog opens and no
            // recalculation starts.
            savedPayments.firstOrNull { it.id == lastPaymentStore.lastSavedPaymentId }?.let {
                selectPayment(PaymentInfo(savedPayment = it), refresh = false)
            }
        }
    }

    private fun onProgressChanged(inProgress: Boolean?) {
        // Only true opens the loading dialog. False or null does nothing here, so this method
        // never closes it.
        if (inProgress == true) {
            supportFragmentManager.showIfAbsent(OrderSubmissionLoadingDialog.newInstance())
        }
    }

    private fun onRefreshResult(result: ApiResult?) {
        result ?: return
        checkoutViewModel.resetRefreshResult()
        if (result.isSuccess()) {
            // A successful refresh marks the tax as calculated. A failure leaves that flag alone
            // and shows the message.
            checkoutViewModel.setTaxCalculatedValue(true)
        } else {
            showApiResponse(result, R.string.unable_to_update_item_in_cart)
        }
    }

    private fun onRemoveItemResult(result: ApiResult?) {
        // Only a failed removal is reported; a success shows nothing here.
        result?.takeIf { !it.isSuccess() }?.let { showApiResponse(it, R.string.unable_to_remove_item_from_cart) }
    }

    private fun onClearOrderResult(result: ApiResult?) {
        result ?: return
        checkoutViewModel.resetClearOrderResult()
        if (result.isSuccess()) {
            // A cleared order closes checkout.
            finish()
        } else {
            showApiResponse(result, R.string.unable_to_clear_order)
        }
    }

    private fun onSubmitResult(result: ApiResult?) {
        result ?: return
        checkoutViewModel.resetSubmitResult()
        if (result.isSuccess()) {
            // The payment state is reset before leaving, so the next checkout starts with no
            // payment chosen.
            paymentState.reset()
            // The name comes from the customer, then the user, then an empty string.
            val name = customer?.name ?: user?.name ?: ""
            // If group order details are loaded, the member confirmation opens instead of the
            // regular one.
            val intent = if (groupOrderViewModel.groupOrderDetails.value != null) {
                MemberOrderConfirmationActivity.newIntent(this, name)
            } else {
                OrderConfirmationActivity.newIntent(this, name)
            }
            startActivity(intent)
            finish()
            return
        }
        // In this handler, trackPaymentSubmitted runs only on the failure path.
        checkoutAnalytics.trackPaymentSubmitted()
        showSubmitError(result)
    }

    /**
     * Opens the dialog made for the first error the submission reports; any other failure is shown
     * as a message (BaseMessageActivity also turns INVALID_DELIVERY_ESTIMATE into its dialog).
     */
    private fun showSubmitError(result: ApiResult) {
        // Only the first error's code decides the dialog. With an empty error list the code is
        // null, so the generic message is shown with checkout_order_error as its fallback.
        val error = result.errors.firstOrNull()
        when (error?.code) {
            APIError.Code.ORDER_UNPROCESSABLE_CART_PRICE_MISMATCH ->
                supportFragmentManager.showIfAbsent(PriceMismatchDialog.newInstance(error.title, error.detail))
            APIError.Code.STORE_UNAVAILABLE, APIError.Code.STORE_TEMPORARILY_UNAVAILABLE,
            APIError.Code.STORE_TEMPORARILY_UNAVAILABLE_REMODELING, APIError.Code.STORE_CLOSED ->
                supportFragmentManager.showIfAbsent(StoreUnavailableDialog.newInstance(error.title, error.detail))
            APIError.Code.DELIVERY_TURNED_OFF, APIError.Code.DELIVERY_CREATE_FAILED,
            APIError.Code.DELIVERY_CREATE_SERVER_ERROR, APIError.Code.DELIVERY_ESTIMATE_SERVER_ERROR -> {
                // The flag is set before the dialog opens, so the following onConfirm is taken as
                // the delivery case; onCancelled clears it again.
                deliveryUnavailableShown = true
                supportFragmentManager.showIfAbsent(DeliveryUnavailableDialog.newInstance())
            }
            APIError.Code.DELIVERY_ESTIMATE_FAILED ->
                supportFragmentManager.showIfAbsent(DeliveryEstimateOutOfRangeDialog.newInstance(error.title, error.detail))
            APIError.Code.CART_PRICES_UPDATED, APIError.Code.MODIFIED_CART, APIError.Code.MODIFIED_ITEM,
            APIError.Code.MODIFIED_GROUP ->
                supportFragmentManager.showIfAbsent(CartUpdatedDialog.newInstance(error.detail))
            APIError.Code.TAXATION_FAILED, APIError.Code.CART_UNPROCESSABLE ->
                supportFragmentManager.showIfAbsent(RefreshCartDialog.newInstance(error.title, error.detail, calculateTax = true))
            APIError.Code.GROUP_ORDER_UNPROCESSABLE, APIError.Code.GROUP_UNPROCESSABLE, APIError.Code.GROUP_NOT_FOUND,
            APIError.Code.ORDER_UNPROCESSABLE_MENU_TYPE_NOT_ALLOWED_FOR_GROUP_ORDER ->
                supportFragmentManager.showIfAbsent(GroupOrderErrorDialog.newInstance(error.title, error.detail))
            APIError.Code.UNRECOVERABLE_ORDER_ERROR, APIError.Code.ORDER_SESSION_NOT_RECOVERABLE,
            APIError.Code.ORDER_SESSION_ID_INVALIDATED, APIError.Code.ORDER_SESSION_NOT_RESUBMITTABLE ->
                supportFragmentManager.showIfAbsent(UnrecoverableOrderDialog.create(error.title, error.detail))
            else -> showApiResponse(result, R.string.checkout_order_error)
        }
    }

    // endregion

    // region payment

    private fun onPaymentClicked() {
        // A guest, or a customer with no saved card and no Google Pay, goes straight to the card form.
        if (user?.authenticated != true || (savedPayments.isEmpty() && !googlePayReady)) {
            // For example, a signed-in user with no saved cards and Google Pay not ready gets the
            // card form. The same user with Google Pay ready gets the selection dialog.
            openCardForm()
        } else {
            SelectPaymentDialog().show(supportFragmentManager, SELECT_PAYMENT_TAG)
        }
    }

    private fun openCardForm() {
        val provider = paymentProviderViewModel.providerInfo.value
        // The V2 tokenizer page is used when provider info has loaded; otherwise the older page
        // opens.
        val intent = if (provider != null) {
            TokenizeCardWebActivityV2.createIntent(this, provider.provider, provider.tokenizerUrl)
        } else {
            TokenizeCardWebActivity.createIntent(this)
        }
        // Logged when the form opens, before any card has been entered.
        checkoutAnalytics.trackCreditCardAdded()
        // The card comes back through onActivityResult under REQUEST_CARD.
        startActivityForResult(intent, REQUEST_CARD)
    }

    override fun onAddNewPayment() {
        openCardForm()
    }

    override fun onGooglePaySelected() {
        // If no cart has loaded, a zero total is sent.
        val total = cart?.paymentSummary?.total ?: BigDecimal.ZERO
        googlePayViewModel.launchPayment(total, this, REQUEST_GOOGLE_PAY)
    }

    override fun onSavedPaymentSelected(savedPayment: SavedPayment) {
        selectPayment(PaymentInfo(savedPayment = savedPayment))
    }

    override fun onConfirm() {
        // The order of cases matters. The delivery flag is checked first, so it wins even when the
        // chosen card's token is also expiring.
        when {
            // DeliveryUnavailableDialog: delivery can't take this order, so the order is cleared.
            deliveryUnavailableShown -> {
                deliveryUnavailableShown = false
                checkoutViewModel.clearOrder()
            }
            // CreditCardReEnterDialog: the card token ran out, so the card is entered again.
            paymentState.paymentInfo?.isCreditCardTokenExpiring == true -> openCardForm()
            // InvalidDeliveryEstimateDialog: back to the cart for a new delivery estimate.
            else -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The error result is tracked before the OK check. Since it is not RESULT_OK, the method
        // returns right after.
        if (requestCode == REQUEST_CARD && resultCode == RESULT_CARD_ERROR) checkoutAnalytics.trackCreditCardRemoved()
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Either card type may arrive under CREDIT_CARD_PAYMENT_KEY; any other type, or a
            // missing extra, is ignored.
            REQUEST_CARD -> when (val card = data.getParcelableExtra<Parcelable>(CREDIT_CARD_PAYMENT_KEY)) {
                is CreditCardPayment -> selectPayment(PaymentInfo(creditCardPayment = card)).also { checkoutAnalytics.trackCreditCardUpdated() }
                is TokenizedCreditCardData -> selectPayment(PaymentInfo(creditCardPaymentV2 = card)).also { checkoutAnalytics.trackCreditCardUpdated() }
            }
            // If PaymentData.getFromIntent returns null, no payment is selected.
            REQUEST_GOOGLE_PAY -> PaymentData.getFromIntent(data)?.let {
                selectPayment(PaymentInfo(googlePayment = GooglePayment(it)))
            }
        }
    }

    /** Keeps the chosen payment and recalculates the cart with tax for it. */
    private fun selectPayment(paymentInfo: PaymentInfo, refresh: Boolean = true) {
        // The payment is stored first, so showPayment and the refresh both see the new choice.
        paymentState.paymentInfo = paymentInfo
        checkoutAnalytics.trackPaymentInfoChanged(paymentInfo)
        showPayment(paymentInfo)
        if (refresh) {
            // The wait dialog opens before refreshCart(true) asks the view model to recalculate
            // the cart with tax.
            supportFragmentManager.showIfAbsent(PaymentWaitDialog.newInstance())
            checkoutViewModel.refreshCart(true)
        }
    }

    private fun showPayment(paymentInfo: PaymentInfo) {
        // The payment is also written to the view model's payment store, not only to PaymentState.
        checkoutViewModel.getPaymentInfoStoreValue().set(paymentInfo)
        binding.paymentErrorText.makeGone()
        // The first non-null payment in this order wins: saved card, new legacy card, V2 card,
        // Google Pay. With none, the text is empty.
        binding.paymentMethodText.text = when {
            paymentInfo.savedPayment != null -> getString(
                R.string.credit_card_with_last_four,
                paymentInfo.savedPayment.cardType.displayName,
                paymentInfo.savedPayment.lastFour
            )
            paymentInfo.creditCardPayment != null -> getString(
                R.string.credit_card_with_last_four,
                paymentInfo.creditCardPayment.cardType.displayName,
                paymentInfo.creditCardPayment.lastFour
            )
            paymentInfo.creditCardPaymentV2 != null -> getString(
                R.string.credit_card_with_last_four,
                paymentInfo.creditCardPaymentV2.cardType,
                paymentInfo.creditCardPaymentV2.lastFour
            )
            paymentInfo.googlePayment != null -> getString(R.string.google_pay)
            else -> ""
        }
        paymentInfo.savedPayment?.let { binding.paymentIcon.setImageResource(it.cardType.iconResId) }
        paymentInfo.creditCardPayment?.let { binding.paymentIcon.setImageResource(it.cardType.iconResId) }
        // Only a new card can be kept on the account.
        val newCard = paymentInfo.creditCardPayment != null || paymentInfo.creditCardPaymentV2 != null
        // Unchecking a checked box fires its change listener, which passes false to
        // setSavedPaymentSelectedValue.
        if (!newCard) binding.checkoutTermsCheckbox.isChecked = false
        binding.checkoutTermsCheckbox.isEnabled = newCard
    }

    // endregion

    private fun onPlaceOrderClicked() {
        val paymentInfo = paymentState.paymentInfo
        // An expiring token blocks the order. Confirming the re-enter dialog reaches onConfirm,
        // which opens the card form.
        if (paymentInfo?.isCreditCardTokenExpiring == true) {
            supportFragmentManager.showIfAbsent(
                CreditCardReEnterDialog.newInstance(message = getString(R.string.checkout_card_reenter))
            )
            return
        }
        // Gift cards alone may pay for the order; PaymentEnvelopeBuilder sends them without a card.
        val summary = cart?.paymentSummary
        // For example, with a gift card applied and a total of 0.00, signum is 0 and no card is
        // needed. With a total of 5.00, a payment is still required.
        val paidByGiftCards = summary?.giftCardDiscounts?.isNotEmpty() == true && summary.total.signum() <= 0
        if (!checkoutViewModel.hasPaymentValue() && !paidByGiftCards) {
            binding.paymentErrorText.setText(R.string.checkout_payment_required)
            binding.paymentErrorText.makeVisible()
            return
        }
        // The note from PaymentState is copied to the view model just before the order is placed.
        checkoutViewModel.setOrderNoteValue(paymentState.note)
        checkoutViewModel.placeOrder(groupOrderViewModel.groupOrderDetails.value)
    }

    private fun onTipClicked(tip: Tip) {
        // REMOVE sets a zero tip. CUSTOM opens a dialog whose answer arrives through
        // onCustomTipSelected.
        when (tip.type) {
            Tip.TipType.AMOUNT -> setTip(tip.amount)
            Tip.TipType.REMOVE -> setTip(BigDecimal.ZERO)
            Tip.TipType.CUSTOM -> CustomTipDialog().show(supportFragmentManager, CUSTOM_TIP_TAG)
        }
    }

    private fun setTip(amount: BigDecimal) {
        checkoutAnalytics.trackTipChanged(amount)
        checkoutViewModel.setTip(amount)
    }

    private fun showCharity(isEditing: Boolean) {
        // Does nothing until a store has loaded.
        val charity = store?.charity ?: return
        donationAnalytics.trackCharitySelected(charity)
        CharityFragment.newInstance(charity, isEditing).show(supportFragmentManager, CHARITY_TAG)
    }

    // region dialog listeners

    override fun onCustomTipSelected(tip: Tip) {
        setTip(tip.amount)
    }

    override fun onBackPressed() {
        // Leaving checkout without ordering ends the order attempt for analytics.
        checkoutAnalytics.trackPaymentRetried()
        super.onBackPressed()
    }

    override fun onRewardSelected(reward: Reward) {
        checkoutViewModel.addReward(reward)
    }

    override fun onGiftCardRemoved(giftCardDiscount: GiftCardDiscount) {
        // A removed gift card is passed to checkBalance on the gift card view model.
        giftCardViewModel.checkBalance(giftCardDiscount)
    }

    override fun onRemoveItem(cartItemKey: String) {
        // Both RemovePromoDialog and RemoveRewardDialog remove a cart line by its key.
        checkoutViewModel.removePromo(cartItemKey)
    }

    /**
     * calculateTax is the value the RefreshCartDialog was created with.
     */
    override fun onRefreshConfirmed(calculateTax: Boolean) {
        checkoutViewModel.refreshCart(calculateTax)
    }

    override fun onDismissed() {
        // This dismissal callback always refreshes the cart with tax recalculated.
        checkoutViewModel.refreshCart(true)
    }

    override fun onStoreUnavailableConfirmed() {
        // Confirming the store-unavailable dialog clears the order; a successful clear then
        // finishes through onClearOrderResult.
        checkoutViewModel.clearOrder()
    }

    override fun onConfirmed() {
        // DeliveryEstimateOutOfRangeDialog: the user accepts the new delivery window.
        checkoutViewModel.placeOrder(groupOrderViewModel.groupOrderDetails.value)
    }

    override fun onCancelled() {
        // Clears the flag, so a later onConfirm is not taken as the delivery case.
        deliveryUnavailableShown = false
    }

    override fun onOk() {
        finish()
    }

    override fun onRetry() {
        // Retries with the current group order details, or null when there is no group order.
        checkoutViewModel.placeOrder(groupOrderViewModel.groupOrderDetails.value)
    }

    override fun onDialogDismissed() {
        checkoutViewModel.clearOrder()
    }

    // endregion

    companion object {
        /**
         * The extra key under which the card form returns the entered card.
         */
        const val CREDIT_CARD_PAYMENT_KEY = "CREDIT_CARD_PAYMENT_KEY"

        /**
         * The request codes tell onActivityResult which screen returned.
         */
        private const val REQUEST_CARD = 301
        private const val REQUEST_GOOGLE_PAY = 302
        // TokenizeCardWebActivityV2's result when the tokenizer page reports an error.
        private const val RESULT_CARD_ERROR = 3

        private const val SELECT_PAYMENT_TAG = "SelectPaymentDialog"
        private const val CUSTOM_TIP_TAG = "CustomTipDialog"
        private const val REWARDS_TAG = "RedeemRewardsFragment"
        private const val GIFT_CARD_TAG = "GiftCardFragment"
        private const val CHARITY_TAG = "CharityFragment"
        private const val TAXES_AND_FEES_TAG = "TaxesAndFeesDialog"

        /**
         * Carries no extras; the screen loads everything it shows from its view models.
         */
        fun buildIntent(context: Context): Intent = Intent(context, CheckoutActivity::class.java)
    }
}
