/*
 * Backs the checkout screen by mirroring the cart, customer, user, selected store and order
 * session streams into LiveData that the screen reads through getters. The order session is
 * exposed through a MediatorLiveData that holds it back until the cart has loaded. Actions such as
 * placing, refreshing or clearing an order build Rx chains, register them with addDisposable and
 * post their outcome into a result LiveData, which the screen clears with the matching reset
 * method after handling. placeOrder reads the payment field, the current cart, the saved-payment
 * and tax flags and the order note at call time, so their setters must run first.
 */
package com.cynolix.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.api.models.Customer
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.PaymentsEnvelope
import app.base.BaseViewModel
import com.cynolix.authentication.User
import app.account.UserRepository
import app.cart.CartSnapshot
import app.cart.CheckoutCartLoader
import com.cynolix.cart.CartRepository
import app.charity.RoundUpPreferences
import com.cynolix.checkout.PaymentInfo.PaymentType.GOOGLE_PAYMENT
import com.cynolix.checkout.PaymentInfo.PaymentType.SAVED_PAYMENT
import com.cynolix.giftcards.GiftCardRepository
import app.di.MenuRepository
import com.cynolix.ordersession.OrderSession
import app.ordersession.OrderSessionRepository
import app.lastpayment.LastPaymentStore
import app.lastpayment.SavedPaymentRepository
import rewards.Reward
import com.cynolix.stores.Store
import app.delivery.StoreRepository
import com.cynolix.utils.SimpleApiException
import com.seattleapplab.cynolix.R
import app.api.ApiResult
import app.api.SimpleApiResponse
import app.api.PhoneFormatter
import app.api.flatMapResponse
import app.api.flatMapResponseSingle
import app.api.toErrorState
import app.api.toApiSuccess
import app.cart.withTip
import app.checkout.ContactInfoStore
import app.checkout.OrderSubmissionRouter
import app.checkout.PaymentEnvelopeBuilder
import app.checkout.RewardResult
import app.customer.CustomerRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import timber.log.Timber
import app.payment.PaymentField

/**
 * userRepository is a plain constructor parameter, not a property, because it is only read in init
 * to start the user subscription.
 */
class CheckoutViewModel constructor(
    private val customerRepository: CustomerRepository,
    private val cartRepository: CartRepository,
    private val menuRepository: MenuRepository,
    private val storeRepository: StoreRepository,
    private val lastUsedPaymentStorage: LastPaymentStore,
    private val savedPaymentRepository: SavedPaymentRepository,
    private val orderSubmission: OrderSubmissionRouter,
    private val paymentMapper: PaymentEnvelopeBuilder,
    userRepository: UserRepository,
    private val giftCardRepository: GiftCardRepository,
    private val orderSessionRepository: OrderSessionRepository,
    private val contactInfoFlag: ContactInfoStore,
    private val charityRoundUpShown: RoundUpPreferences,
    private val cartRefresher: CheckoutCartLoader
) : BaseViewModel() {

    /**
     * Each MutableLiveData is paired with a LiveData reference to the same object, and the getters
     * return only that reference, so callers see the read-only interface while posting stays
     * inside this class.
     */
    private val cartState: MutableLiveData<CartSnapshot> = MutableLiveData()
    private val cartLiveData: LiveData<CartSnapshot> = cartState
    private val orderSessionState: MutableLiveData<OrderSession> = MutableLiveData()
    /**
     * Observers of the order session get it from this mediator, not from orderSessionState, so a
     * session is never delivered before the cart has loaded.
     */
    private val orderSessionMediator: MediatorLiveData<OrderSession> = MediatorLiveData()
    private val orderSessionLiveData: LiveData<OrderSession> = orderSessionMediator
    private val submitResult: MutableLiveData<ApiResult> = MutableLiveData()
    private val submitResultLiveData: LiveData<ApiResult> = submitResult
    private val refreshResult: MutableLiveData<ApiResult> = MutableLiveData()
    private val refreshResultLiveData: LiveData<ApiResult> = refreshResult
    private val clearCartResult: MutableLiveData<ApiResult> = MutableLiveData()
    private val clearCartResultLiveData: LiveData<ApiResult> = clearCartResult
    private val removePromoResult: MutableLiveData<ApiResult> = MutableLiveData()
    private val removePromoResultLiveData: LiveData<ApiResult> = removePromoResult
    private val rewardResult: MutableLiveData<RewardResult> = MutableLiveData()
    private val rewardResultLiveData: LiveData<RewardResult> = rewardResult
    private val customerState: MutableLiveData<Customer> = MutableLiveData()
    private val customerLiveData: LiveData<Customer> = customerState
    private val userState: MutableLiveData<User> = MutableLiveData()
    private val userLiveData: LiveData<User> = userState
    private val storeState: MutableLiveData<Store> = MutableLiveData()
    private val storeLiveData: LiveData<Store> = storeState
    private val clearOrderResult: MutableLiveData<ApiResult> = MutableLiveData()
    private val clearOrderResultLiveData: LiveData<ApiResult> = clearOrderResult
    /**
     * In the shown code this is set only by placeOrder: true when the submission is subscribed and
     * false in doFinally.
     */
    private val progressState: MutableLiveData<Boolean> = MutableLiveData()
    private val progressLiveData: LiveData<Boolean> = progressState
    /**
     * The single PaymentField instance for this view model: the screen fills it through
     * getPaymentInfoStoreValue, hasPaymentValue validates it, and placeOrder and
     * buildSavedPaymentSingle read from it.
     */
    private val paymentInfoStore = PaymentField()
    /**
     * Saving the card after an order happens only when this and taxCalculated are both true; see
     * buildSavedPaymentSingle.
     */
    var savedPaymentSelected: Boolean = false
        private set
    /**
     * Captured into the payments envelope when placeOrder runs, so a note set afterwards does not
     * affect an order already submitted; null is passed through as is.
     */
    private var orderNote: String? = null
    /**
     * Passed to the envelope builder and also required, together with savedPaymentSelected, before
     * a card is saved.
     */
    var taxCalculated = false
        private set

    init {
        // postValue accepts emissions from any thread and applies them later on the main thread,
        // so cartState.value can still be null or stale right after an emission.
        addDisposable(cartRepository.observeCartWithMenu().subscribeBy(
                onError = { Timber.d(it, "Failed to retrieve cart") },
                onNext = { cart ->
                    cartState.postValue(cart)
                }
        ))

        addDisposable(customerRepository.observeCustomer().subscribeBy(
                onError = { Timber.d(it, "Failed to retrieve customer") },
                onNext = { customer ->
                    customerState.postValue(customer)
                }
        ))

        addDisposable(userRepository.observeUser().subscribeBy(
                onError = { Timber.d(it, "Failed to retrieve user") },
                onNext = { user ->
                    userState.postValue(user)
                }
        ))

        // selectedStore is consumed as a Single, so storeState receives one store for the lifetime
        // of this view model; refreshCart reads the store again on its own.
        addDisposable(storeRepository.selectedStore.subscribeBy(
                onSuccess = { store ->
                    storeState.postValue(store)
                }
        ))

        // Sessions land in orderSessionState first; the two mediator sources below decide when
        // they reach observers.
        addDisposable(
            orderSessionRepository.observeOrderSession().subscribeBy(
                onNext = { orderSession ->
                    orderSessionState.postValue(orderSession)
                }
            )
        )

        // Forward order session updates only once the cart has been loaded
        orderSessionMediator.addSource(orderSessionState) { orderSession ->
            if (cartState.value != null) {
                // If the cart has not arrived, the session is only kept in orderSessionState and
                // the cart source below forwards it later.
                orderSessionMediator.value = orderSession
            }
        }

        // Once the cart arrives, push the pending order session and stop observing the cart
        orderSessionMediator.addSource(cartLiveData) {
            // Trace: a session arrives while the cart is null and is held back; when the cart
            // arrives this branch forwards the held session. If the cart comes first with no
            // session yet, nothing happens here and the session source forwards it directly when
            // it arrives.
            if (orderSessionState.value != null) {
                orderSessionMediator.value = orderSessionState.value
                // Detaching the cart source keeps later cart emissions from pushing the same
                // session to observers again; from then on sessions flow only through the first
                // source.
                orderSessionMediator.removeSource(cartLiveData)
            }
        }
    }

    /**
     * The steps run in this order: submit the order, save the card if asked, clear gift cards, end
     * the session, then the local bookkeeping. The optional groupOrderDetailsResponse is handed to
     * the submission router unchanged.
     */
    fun placeOrder(groupOrderDetailsResponse: GroupOrderDetailsResponse? = null) {
        // The envelope is built once, before subscribing, and reused by saveLastUsedPayment, so
        // the last-used payment matches exactly what was submitted.
        val paymentsEnvelope = paymentMapper.toPaymentsEnvelope(
            paymentInfoStore,
            cartState.value,
            taxCalculated,
            orderNote,
        )

        // doOnSubscribe and doFinally bracket the whole chain, so the progress flag is cleared
        // after success, after an error, or after disposal.
        val singlesToZip = orderSubmission.submit(paymentsEnvelope, groupOrderDetailsResponse)
            .doOnSubscribe { progressState.postValue(true) }
            .flatMapResponseSingle { buildSavedPaymentSingle(savedPaymentSelected, taxCalculated) }
            .flatMapResponse { giftCardRepository.clearGiftCards() }
            .flatMapResponse { orderSessionRepository.clearSession() }
            .doOnSuccess { saveLastUsedPayment(paymentsEnvelope) }
            .doOnSuccess { updateCustomer(userState.value) }
            .doOnSuccess { contactInfoFlag.setEnabled(false) }
            .doOnSuccess { charityRoundUpShown.setEnabled(false) }
            .doFinally { progressState.postValue(false) }

        // Errors are wrapped in SimpleApiException so submitResult always holds an ApiResult; the
        // screen calls resetSubmitResult after handling it.
        addDisposable(singlesToZip.subscribeBy(
                onError = {
                    Timber.d(it, "Failed to submit order")
                    submitResult.postValue(SimpleApiException(it))
                },
                onSuccess = {
                    Timber.e("Successfully submitted order")
                    submitResult.postValue(it)
                }
        ))
    }

    /**
     * Reloads the menu for the selected store and order type, then refreshes and validates the
     * cart, posting the outcome to refreshResult.
     */
    fun refreshCart(calculateTax: Boolean) {
        val storeIdSingle = storeRepository.selectedStore.map { it.id }.cache()
        val orderTypeSingle = orderSessionRepository.observeOrderType().map { it.orderType }.cache()

        // ignoreElement drops the loaded menu, and onErrorComplete turns a menu failure into
        // completion after it is logged, so the cart refresh in andThen still runs whether the
        // menu loads or not.
        val computation =
            storeIdSingle.flatMap { storeId ->
                orderTypeSingle.flatMap { orderType ->
                    menuRepository.loadMenu2(storeId, orderType)
                }
            }
                .ignoreElement()
                .doOnError(::logMenuReloadError)
                .onErrorComplete()
                .andThen(cartRefresher.refreshCart(calculateTax))

        // computation is a Single, so the Single overload of applySingle is used and the result is
        // observed on the main thread.
        addDisposable(computation.applySingle().subscribeBy(
                onError = {
                    Timber.d(it, "Failed to refresh cart")
                    refreshResult.postValue(SimpleApiException(it))
                },
                onSuccess = {
                    Timber.e("Successfully refreshed cart")
                    refreshResult.postValue(it)
                }
        ))
    }

    /**
     * Posting null stops an observer that attaches again from acting on the previous refresh
     * outcome.
     */
    fun resetRefreshResult() {
        refreshResult.postValue(null)
    }

    /**
     * Removes the promo item with tax calculation requested; failures are logged by key, then
     * posted as SimpleApiException.
     */
    fun removePromo(cartItemKey: String) {
        val singleToAdd =
            cartRepository.removeItem2(cartItemKey, true, true)
                .doOnError { logRemoveItemError(cartItemKey, it) }

        addDisposable(singleToAdd.applySingle().subscribeBy(
                onError = {
                    removePromoResult.postValue(SimpleApiException(it))
                },
                onSuccess = {
                    removePromoResult.postValue(it)
                }
        ))
    }

    /**
     * Does nothing unless the user has a non-blank name and phone. Example: name "Ana Maria Lopez"
     * splits into "Ana" and "Maria Lopez" and is joined back to "Ana Maria Lopez"; the phone is
     * normalized before saving.
     */
    fun updateCustomer(user: User?) {
        if (user != null && user.hasRequiredFields()) {
            // This calls the private three-argument Customer function below, which builds the
            // repository's Customer from a joined name and a phone number.
            val customer = Customer(
                    firstName = user.firstName ?: "",
                    lastName = user.lastName ?: "",
                    mobilePhone = normalize(user.phone ?: "")
            )

            // The save result is not posted anywhere, so the screen is not told whether it
            // succeeded.
            addDisposable(customerRepository.updateCustomer(customer).subscribeBy())
        }
    }

    fun setSavedPaymentSelectedValue(value: Boolean) {
        savedPaymentSelected = value
    }

    fun setOrderNoteValue(value: String?) {
        orderNote = value
    }

    fun setTaxCalculatedValue(value: Boolean) {
        taxCalculated = value
    }

    /**
     * Writes the tip into the cart, then, only after that completes, validates the cart without
     * tax calculation. The nested subscription is also registered with addDisposable, so it is
     * disposed along with the outer one.
     */
    fun setTip(tipAmount: BigDecimal) {
        addDisposable(cartRepository
                .setTip(tipAmount)
                .applyCompletable()
                .subscribeBy(
                        onError = { Timber.d(it, "Failed to set tips to $tipAmount") },
                        onComplete = {
                            Timber.e("Successfully set tips to $tipAmount")
                            addDisposable(
                                cartRepository.validateToCalculateTax(false)
                                    .applyCompletable()
                                    .subscribeBy(
                                        onError = { Timber.d(it, "Failed to validate cart") },
                                        onComplete = {
                                            Timber.e("Successfully cart validation")
                                        }
                                    )
                            )
                        }
                ))
    }

    /**
     * update() must run before isValid is read, so validity reflects what is currently entered in
     * the field.
     */
    fun hasPaymentValue(): Boolean {
        paymentInfoStore.update()

        return paymentInfoStore.isValid
    }

    fun addReward(reward: Reward) {
        val computation =
            cartRepository.addReward(reward)
                .doOnError { logAddRewardError(reward, it) }

        // Both paths attach the same message resource; RewardResult pairs it with whatever result
        // came back.
        addDisposable(computation.applySingle().subscribeBy(
                onError = {
                    rewardResult.postValue(RewardResult(SimpleApiException(it), R.string.unable_to_redeem_reward))
                },
                onSuccess = {
                    rewardResult.postValue(RewardResult(it, R.string.unable_to_redeem_reward))
                }
        ))
    }

    /**
     * Clears only the cart; gift cards, the order session and the flags stay as they are, unlike
     * clearOrder.
     */
    fun clearCart() {
        addDisposable(cartRepository.clearCart().applySingle().subscribeBy(
                onError = {
                    Timber.d(it, "Failed to clear the cart")
                    clearCartResult.postValue(SimpleApiException(it))
                },
                onSuccess = {
                    Timber.e("Successfully cleared the cart")
                    clearCartResult.postValue(it)
                }
        ))
    }

    fun resetClearCartResult() {
        clearCartResult.postValue(null)
    }

    /**
     * Performs the same cleanup as placeOrder after its submission: clears the cart and gift
     * cards, ends the session, updates the customer and resets both flags. It does not save a
     * payment or touch progressState. applySingle sits right after clearCart, so the later steps
     * start from the main thread.
     */
    fun clearOrder() {
        addDisposable(cartRepository.clearCart()
                .applySingle()
                .flatMapResponse { giftCardRepository.clearGiftCards() }
                .flatMapResponse { orderSessionRepository.clearSession() }
                .doOnSuccess { updateCustomer(userState.value) }
                .doOnSuccess { contactInfoFlag.setEnabled(false) }
                .doOnSuccess { charityRoundUpShown.setEnabled(false) }
                .subscribeBy(
                        onError = {
                            Timber.d(it, "Failed to clear the order")
                            clearOrderResult.postValue(SimpleApiException(it))
                        },
                        onSuccess = {
                            Timber.e("Successfully cleared the order")
                            clearOrderResult.postValue(it)
                        }
                ))
    }

    fun resetClearOrderResult() {
        clearOrderResult.postValue(null)
    }

    fun resetSubmitResult() {
        submitResult.postValue(null)
    }

    fun getRefreshResultValue(): LiveData<ApiResult> = refreshResultLiveData

    fun getRemovePromoResultValue(): LiveData<ApiResult> = removePromoResultLiveData

    fun getRewardResultValue(): LiveData<RewardResult> = rewardResultLiveData

    fun getStore(): LiveData<Store> = storeLiveData

    fun getProgress(): LiveData<Boolean> = progressLiveData

    fun getUser(): LiveData<User> = userLiveData

    fun getCart(): LiveData<CartSnapshot> = cartLiveData

    fun getSubmitResultValue(): LiveData<ApiResult> = submitResultLiveData

    fun getClearCartResultValue(): LiveData<ApiResult> = clearCartResultLiveData

    fun getClearOrderResultValue(): LiveData<ApiResult> = clearOrderResultLiveData

    fun getCustomer(): LiveData<Customer> = customerLiveData

    /**
     * Returns the mediator, so observers see a session only after the cart has loaded.
     */
    fun getOrderSession(): LiveData<OrderSession> = orderSessionLiveData

    /**
     * Returns the same mutable PaymentField that placeOrder reads, so edits made through it are
     * what get submitted.
     */
    fun getPaymentInfoStoreValue(): PaymentField = paymentInfoStore

    /**
     * Trace: selected true and tax false gives shouldAddSavedPayment false, no card, and an
     * immediate SimpleApiResponse(true). Both true with a credit card present calls
     * addSavedPayment; a failure there is turned into an error response by onErrorReturn rather
     * than failing the Rx chain.
     */
    private fun buildSavedPaymentSingle(savedPaymentSelected: Boolean, taxCalculated: Boolean): Single<SimpleApiResponse> {
        val shouldAddSavedPayment = savedPaymentSelected && taxCalculated
        val creditCard = if (shouldAddSavedPayment) paymentInfoStore.get()?.creditCard else null

        return if (creditCard != null) {
            savedPaymentRepository.addSavedPayment(creditCard).onErrorReturn(::toErrorResponse)
        } else {
            Single.just(SimpleApiResponse(true))
        }
    }

    private fun toErrorResponse(throwable: Throwable) = throwable.toErrorState(false)

    /**
     * A saved payment is recorded only when it carries an id, and a Google Pay payment is recorded
     * with no id. If the envelope holds both, both saves run, the Google Pay one second; a null
     * envelope records nothing.
     */
    private fun saveLastUsedPayment(paymentsEnvelope: PaymentsEnvelope?) {
        paymentsEnvelope?.let {
            it.savedPayment?.let {
                val savedPaymentId = it.savedPaymentId
                val paymentType = SAVED_PAYMENT

                if (savedPaymentId != null) {
                    lastUsedPaymentStorage.saveSavedPayment(paymentType, savedPaymentId)
                }
            }
        }

        paymentsEnvelope?.let {
            it.googlePayPayment?.let {
                lastUsedPaymentStorage.saveSavedPayment(GOOGLE_PAYMENT)
            }
        }
    }

    // Forwarders: the names this view model was written against, on the app's repositories.
    private fun CartRepository.observeCartWithMenu() = observeCartState()
    private fun CartRepository.removeItem2(cartItemKey: String, calculateTax: Boolean, unused: Boolean) = removeItem(cartItemKey, calculateTax)
    private fun CartRepository.validateToCalculateTax(calculateTax: Boolean) = validateCart(calculateTax)
    /**
     * Reads the current cart once, then stores a copy of it with the tip applied.
     */
    private fun CartRepository.setTip(tipAmount: BigDecimal) = getCart().flatMapCompletable { setCart(it.withTip(tipAmount)) }
    private fun UserRepository.observeUser() = getStoredUser()
    private fun CustomerRepository.updateCustomer(customer: Customer) = saveCustomer(customer)
    private fun OrderSessionRepository.observeOrderSession() = observeSession()
    private fun OrderSessionRepository.observeOrderType() = fetchOrderSession()
    // Ends the order session: the stored session (store, order type) is kept but marked inactive.
    private fun OrderSessionRepository.clearSession() = fetchOrderSession().flatMapCompletable { saveSession(it.copy(isActive = false)) }
    private fun MenuRepository.loadMenu2(storeId: Int, orderType: com.cynolix.ordersession.OrderType) = fetchMenu(storeId, orderType)
    /**
     * Loads the cart for the store with refresh set, then validates it with the requested tax
     * setting, chained through flatMapResponse.
     */
    private fun CheckoutCartLoader.refreshCart(calculateTax: Boolean) =
        loadCartForStore(refresh = true).flatMapResponse { cartRepository.validateCart(calculateTax) }
    private fun PaymentEnvelopeBuilder.toPaymentsEnvelope(paymentInfoStore: PaymentField, cart: CartSnapshot?, savePayment: Boolean, orderNote: String?) =
        buildPaymentsEnvelope(paymentInfoStore, cart, savePayment, orderNote)
    private fun GiftCardRepository.clearGiftCards() = clearAll()
    private fun ContactInfoStore.setEnabled(enabled: Boolean) = setContactInfoShown(enabled)
    private fun RoundUpPreferences.setEnabled(enabled: Boolean) = setRoundUpShown(enabled)
    private fun LastPaymentStore.saveSavedPayment(type: PaymentInfo.PaymentType, id: String? = null) = save(type, id)
    private val PaymentInfo.creditCard get() = creditCardPayment
    /**
     * Splits at the first space: "Ana Maria Lopez" gives "Ana" here and "Maria Lopez" below. A
     * one-word name "Ana" gives "Ana" and "", which Customer joins and trims back to "Ana".
     */
    private val User.firstName get() = name?.substringBefore(" ")
    private val User.lastName get() = name?.substringAfter(" ", "")
    private val User.phone get() = phoneNumber
    /**
     * Both fields must be non-null and non-blank; updateCustomer skips the save otherwise.
     */
    private fun User.hasRequiredFields() = !name.isNullOrBlank() && !phoneNumber.isNullOrBlank()
    /**
     * Takes the place of the named-argument Customer call in updateCustomer, joining first and
     * last name with a space and trimming so an empty last name leaves no trailing space.
     */
    private fun Customer(firstName: String, lastName: String, mobilePhone: String) =
        Customer(name = "$firstName $lastName".trim(), phoneNumber = mobilePhone)
    private fun normalize(phone: String) = PhoneFormatter().normalizePhone(phone)
    private fun <T : Any> Single<T>.applySingle() = observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
    /**
     * The Completable overload first turns completion into an ApiResult with toApiSuccess, so
     * callers get a Single just like the Single overload.
     */
    private fun Completable.applySingle() = toApiSuccess().observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
    private fun Completable.applyCompletable() = observeOn(AndroidSchedulers.mainThread()).withLoadingCompletable()

    private fun logAddRewardError(reward: Reward, throwable: Throwable) {
        Timber.d(throwable, "Error adding reward $reward")
    }

    /**
     * Used through doOnError before onErrorComplete, so a menu failure is logged and then
     * swallowed.
     */
    private fun logMenuReloadError(throwable: Throwable) {
        Timber.d(throwable, "Failed to reload menu")
    }

    private fun logRemoveItemError(cartItemKey: String, throwable: Throwable){
        Timber.d(throwable, "Error removing cart item $cartItemKey")
    }
}
