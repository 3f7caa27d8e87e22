/*
 * Exposes cart, customer, user, delivery estimate and action results as LiveData for a cart
 * screen, and turns screen actions into repository requests. Four repository streams subscribed in
 * init feed the cart, customer, user and delivery values. Each action subscribes to a repository
 * request, observes it on the main thread, and posts the outcome into productUpdate, coupon or
 * addProduct. The screen resets those values to null through the clear methods once it has
 * consumed them. After a successful clear, removal, quantity change or refresh, reloadCart fetches
 * the cart and, for delivery orders, chains a stored-location lookup and a new fee estimate into
 * delivery.
 */
package app.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.UserRepository
import app.analytics.AnalyticsManager
import app.analytics.GroupQuantityChangedEvent
import app.analytics.ProductAddedToCartEvent
import app.analytics.ProductQuantityChanged
import app.api.toErrorState
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import app.customer.CustomerRepository
import app.delivery2.DeliveryEstimateInformationResponse
import app.res.TextIds
import com.cynolix.api.models.Cart
import com.cynolix.api.models.Customer
import com.cynolix.authentication.User
import com.cynolix.cart.CartRepository2
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Holds cart screen state. Subscriptions are registered with addDisposable(), and each success path that
 * changes the cart calls reloadCart().
 */
class CartViewModel(
    private val cartRepository: CartRepository2,
    customerRepository: CustomerRepository,
    userRepository: UserRepository,
    private val cartRefresher: CheckoutCartLoader,
    private val analytics: AnalyticsManager,
    private val deliveryRepository: DeliveryRepository
) : BaseViewModel() {
    /**
     * Written only by onCartStored, which the observeCartState stream feeds; reloadCart does not
     * post here.
     */
    private val _cart = MutableLiveData<CartSnapshot>()
    val cart: LiveData<CartSnapshot> = _cart

    /**
     * Each CartResult pairs a response with the text id of the action that produced it (clear,
     * remove or quantity change); it holds null after clearProductUpdates.
     */
    private val _productUpdate = MutableLiveData<CartResult?>()
    val productUpdate: LiveData<CartResult?> = _productUpdate

    private val _customer = MutableLiveData<Customer>()
    val customer: LiveData<Customer> = _customer

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    private val _delivery = MutableLiveData<DeliveryEstimateInformation>()
    val delivery: LiveData<DeliveryEstimateInformation> = _delivery

    /**
     * Carries refreshCart outcomes, and clearAddProductState resets it to null.
     */
    private val _coupon = MutableLiveData<SimpleApiResponse?>()
    val coupon: LiveData<SimpleApiResponse?> = _coupon

    /**
     * Carries addProduct outcomes, and clearCouponState resets it to null.
     */
    private val _addProduct = MutableLiveData<SimpleApiResponse?>()
    val addProduct: LiveData<SimpleApiResponse?> = _addProduct

    /**
     * These streams are not moved to the main thread here, so the handlers use postValue. An error
     * only logs, and under Rx rules it ends that stream, so its LiveData stops updating.
     */
    init {
        cartRepository.observeCartState().subscribeBy(
            onError = this::logCartLoadError,
            onNext = this::onCartStored
        ).addDisposable()

        customerRepository.observeCustomer().subscribeBy(
            onError = this::logCustomerError,
            onNext = this::onCustomerLoaded
        ).addDisposable()

        userRepository.getStoredUser().subscribeBy(
            onError = this::logUserError,
            onNext = this::onUserLoaded
        ).addDisposable()

        // Delivery starts from what clearStoredEstimate emits; reloads of delivery carts later
        // overwrite it through onDeliveryFeeLoaded.
        deliveryRepository.clearStoredEstimate().subscribeBy(
            onError = this::logDeliveryError,
            onNext = this::onDeliveryLoaded
        ).addDisposable()
    }

    private fun onUserLoaded(user: User) {
        _user.postValue(user)
    }

    private fun logDeliveryError(throwable: Throwable) {
        Timber.d(throwable, "Failed to retrieve delivery information")
    }

    private fun onDeliveryLoaded(deliveryEstimateInformation: DeliveryEstimateInformation) {
        _delivery.postValue(deliveryEstimateInformation)
    }

    private fun onProductAddError(product: ConfiguredProduct, error: Throwable) {
        Timber.d(error, "Error modifying order with product: ${product.id}")
        // toErrorState(false) turns the throwable into a SimpleApiResponse, so errors and
        // successes share one LiveData.
        _addProduct.postValue(error.toErrorState(false))
    }

    private fun onProductAddSuccess(product: ConfiguredProduct, result: SimpleApiResponse) {
        Timber.i("Completed order modification with product: ${product.id}")
        // Unlike the other success handlers, this one does not call reloadCart.
        _addProduct.postValue(result)
    }

    private fun logClearCartError(error: Throwable) {
        Timber.d(error, "Error clearing the cart")
    }

    private fun onCartUpdateError(error: Throwable) {
        _productUpdate.postValue(
            CartResult(error.toErrorState(false), TextIds.clearCartText)
        )
    }

    private fun onCartUpdateSuccess(result: SimpleApiResponse) {
        // The result is posted before the reload starts. postValue keeps only the latest value if
        // several posts land before the main thread runs.
        _productUpdate.postValue(CartResult(result, TextIds.clearCartText))
        reloadCart()
    }

    private fun logCartLoadError(it: Throwable) {
        Timber.d(it, "Failed to retrieve cart")
    }

    private fun onCartStored(it: CartSnapshot) {
        _cart.postValue(it)
    }

    private fun logCustomerError(it: Throwable) {
        Timber.d(it, "Failed to retrieve customer")
    }

    private fun onCustomerLoaded(it: Customer) {
        _customer.postValue(it)
    }

    private fun logUserError(it: Throwable) {
        Timber.d(it, "Failed to retrieve user")
    }

    /**
     * The throwable is dropped, so the screen only sees success = false.
     */
    private fun onPromotionError(error: Throwable) {
        _coupon.postValue(SimpleApiResponse(success = false))
    }

    private fun onPromotionSuccess(result: SimpleApiResponse) {
        _coupon.postValue(result)
        reloadCart()
    }

    /**
     * The fetched cart is not posted; it only decides whether the delivery fee is fetched again.
     */
    private fun reloadCart() {
        cartRepository.getCart()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(onSuccess = this::onCartFetched)
            .addDisposable()
    }

    private fun onCartFetched(cart: Cart) {
        // Any other disposition type stops here, and delivery keeps its previous value.
        if (cart.dispositionType == Cart.DispositionType.DELIVERY) {
            deliveryRepository.fetchStoredLocations()
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .subscribeBy(onSuccess = this::fetchDeliveryFee)
                .addDisposable()
        }
    }

    /**
     * Reuses the stored location and driver instructions to request a fresh estimate, so the fee
     * is quoted again after each cart change.
     */
    private fun fetchDeliveryFee(info: DeliveryEstimateInformation) {
        deliveryRepository.fetchDeliveryEstimate(
            info.deliveryLocation,
            info.driverInstructions
        )
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(onSuccess = this::onDeliveryFeeLoaded)
            .addDisposable()
    }

    private fun onDeliveryFeeLoaded(response: DeliveryEstimateInformationResponse) {
        _delivery.postValue(response.deliveryEstimateInformation)
    }

    private fun onItemUpdateError(error: Throwable) {
        _productUpdate.postValue(
            CartResult(error.toErrorState(false), TextIds.removeItemText)
        )
    }

    private fun onItemUpdateSuccess(result: SimpleApiResponse) {
        _productUpdate.postValue(CartResult(result, TextIds.removeItemText))
        reloadCart()
    }

    private fun logRemoveItemError(cartItemKey: String, error: Throwable) {
        Timber.d(error, "Error removing cart item $cartItemKey")
    }

    private fun logUpsellsShownError(error: Throwable) {
        Timber.e("Error when trying to set cart upsells shown")
    }

    private fun logProductUpdateError(cartItemKey: String, item: PricedProduct, error: Throwable) {
        Timber.d(error, "Error updating product $cartItemKey $item")
    }

    private fun onProductUpdateError(error: Throwable) {
        _productUpdate.postValue(
            CartResult(error.toErrorState(false), TextIds.updateQuantityText)
        )
    }

    private fun onProductUpdateSuccess(result: SimpleApiResponse) {
        _productUpdate.postValue(CartResult(result, TextIds.updateQuantityText))
        reloadCart()
    }

    private fun logProductGroupUpdateError(
        cartItemKey: String,
        item: PricedProductGroup,
        error: Throwable
    ) {
        Timber.d(error, "Error updating productGroup $cartItemKey $item")
    }

    private fun onGroupUpdateError(error: Throwable) {
        _productUpdate.postValue(
            CartResult(error.toErrorState(false), TextIds.updateQuantityText)
        )
    }

    private fun onGroupUpdateSuccess(result: SimpleApiResponse) {
        _productUpdate.postValue(CartResult(result, TextIds.updateQuantityText))
        reloadCart()
    }

    private fun reloadCartAfterClear() {
        reloadCart()
    }

    /**
     * The event is tracked before the request, so it is recorded even when adding fails. Source
     * and via are fixed to the upsell values for every caller.
     */
    fun addProduct(product: ConfiguredProduct) {
        analytics.trackEvent(
            ProductAddedToCartEvent(
                product,
                ProductSource.UPSELL,
                ProductAddedVia.COMBO_CART_UPSELL
            )
        )
        cartRepository.addItem(product)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = { onProductAddError(product, it) },
                onSuccess = { onProductAddSuccess(product, it) }
            ).addDisposable()
    }

    /**
     * Resets addProduct, not coupon.
     */
    fun clearCouponState() {
        _addProduct.postValue(null)
    }

    fun clearProductUpdates() {
        _productUpdate.postValue(null)
    }

    /**
     * Calls the repository's reloadCart and reports with clearCartText. doOnError logs on the
     * upstream thread before onCartUpdateError receives the error on the main thread.
     */
    fun clearCart() {
        cartRepository.reloadCart()
            .doOnError(this::logClearCartError)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = this::onCartUpdateError,
                onSuccess = this::onCartUpdateSuccess
            ).addDisposable()
    }

    /**
     * Both outcomes go to coupon through the promotion handlers, and only a success triggers
     * reloadCart.
     */
    fun refreshCart() {
        cartRefresher.loadCartSafely()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = this::onPromotionError,
                onSuccess = this::onPromotionSuccess
            ).addDisposable()
    }

    /**
     * Resets coupon, the value refreshCart writes.
     */
    fun clearAddProductState() {
        _coupon.postValue(null)
    }

    fun removeCartItem(cartItemKey: String) {
        cartRepository.removeItem(cartItemKey)
            .doOnError { logRemoveItemError(cartItemKey, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = this::onItemUpdateError,
                onSuccess = this::onItemUpdateSuccess
            ).addDisposable()
    }

    /**
     * No handlers are given, so nothing is posted to the screen on success or failure.
     */
    fun setSpecialInstructions(specialInstructions: String) {
        cartRepository.setSpecialInstructions(specialInstructions)
            .subscribeBy()
            .addDisposable()
    }

    /**
     * Only calls setUpsellsShown. A failure is logged, and nothing is posted either way.
     */
    fun clearCartSilently() {
        cartRepository.setUpsellsShown()
            .subscribeBy(onError = this::logUpsellsShownError)
            .addDisposable()
    }

    // The key is looked up both as a single product and as a product group.
    fun updateCartItemQuantity(cartItemKey: String, quantity: Int) {
        // The quantity is forwarded as given with no range check, and nothing happens if no cart
        // snapshot has arrived yet. Example: a product at quantity 2 set to 3 tracks
        // ProductQuantityChanged with oldQuantity 2 and newQuantity 3. It then sends updateItem
        // with a copy whose quantity is 3, and copy leaves the snapshot item unchanged.
        cart.value
            ?.findProductItem(cartItemKey)
            ?.also {
                analytics.trackEvent(
                    ProductQuantityChanged(
                        it.configuredProduct,
                        newQuantity = quantity,
                        oldQuantity = it.quantity,
                        productSource = null
                    )
                )
            }
            ?.also { item ->
                val configuredProduct = item.configuredProduct.copy(quantity = quantity)
                // Only the configuredProduct of this copy is used in the request.
                val updatedItem = item.copy(
                    configuredProduct = configuredProduct
                )
                cartRepository.updateItem(cartItemKey, updatedItem.configuredProduct)
                    .doOnError { logProductUpdateError(cartItemKey, item, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .withLoadingSingle()
                    .subscribeBy(
                        onError = this::onProductUpdateError,
                        onSuccess = this::onProductUpdateSuccess
                    ).addDisposable()
            }

        // This lookup runs even when the product lookup matched, so a key found by both lookups
        // sends two update requests.
        cart.value
            ?.findGroupItem(cartItemKey)
            ?.also { item ->
                analytics.trackEvent(
                    GroupQuantityChangedEvent(
                        configuredProductGroup = item.configuredProductGroup,
                        newQuantity = quantity,
                        oldQuantity = item.quantity,
                        productSource = null
                    )
                )
            }
            ?.also { item ->
                val configuredGroup = item.configuredProductGroup.copy(quantity = quantity)
                val updatedItem = item.copy(
                    configuredProductGroup = configuredGroup
                )
                cartRepository.updateGroup(cartItemKey, updatedItem.configuredProductGroup)
                    .doOnError { logProductGroupUpdateError(cartItemKey, item, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .withLoadingSingle()
                    .subscribeBy(
                        onError = this::onGroupUpdateError,
                        onSuccess = this::onGroupUpdateSuccess
                    )
                    .addDisposable()
            }
    }

    /**
     * The validation starts only when the caller subscribes. doFinally reloads after completion,
     * error or disposal, so the cart is refreshed even if the validation fails.
     */
    fun clearCartAndReload(): Completable {
        // Nothing runs until subscription, and each subscriber gets its own doFinally reload.
        return cartRepository.validateCart()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingCompletable()
            .doFinally(this::reloadCartAfterClear)
    }
}
