/*
 * Loads the data a checkout screen shows and exposes it as read-only LiveData backed by private
 * mutable holders. On construction it subscribes to six repository streams: the selected store,
 * the checkout order response, an account sync, the stored user, stored delivery locations and the
 * stored group order. A successful value is posted to its holder, while a failure is only logged,
 * so a failed load leaves that LiveData without a value. Saving the last cart as a favorite starts
 * only on demand, and its outcome stays in favoriteResult until cleared.
 */
package app.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountSyncManager
import app.account.UserRepository
import app.base.BaseViewModel
import app.api.ApiResult
import app.api.SimpleApiResponse
import app.delivery.StoreRepository
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.authentication.User
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.groupOrder.GroupOrderRepository
import com.cynolix.stores.Store
import io.reactivex.rxkotlin.subscribeBy
import com.cynolix.utils.SimpleApiException
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Only lastCartToFavorite is kept as a property; the other dependencies are used once, in init, to
 * start their subscriptions.
 */
class CheckoutViewModel(
        checkoutRepository: CheckoutRepository,
        storeRepository: StoreRepository,
        userDataRefresher: AccountSyncManager,
        private val lastCartToFavorite: FavoriteOrderSaver,
        userRepository: UserRepository,
        deliveryRepository: DeliveryRepository,
        groupOrderRepository: GroupOrderRepository
) : BaseViewModel() {

    private val _orderResponse = MutableLiveData<UnifiedOrderResponse?>()
    private val _selectedStore = MutableLiveData<Store>()
    // Holds either a SimpleApiResponse or a SimpleApiException
    private val _favoriteResult = MutableLiveData<ApiResult?>()
    private val _user = MutableLiveData<User>()
    private val _deliveryInfo = MutableLiveData<DeliveryEstimateInformation>()
    private val _groupOrder = MutableLiveData<GroupOrderDetailsResponse?>()

    val favoriteResult: LiveData<ApiResult?>
        get() = _favoriteResult

    val deliveryInfo: LiveData<DeliveryEstimateInformation>
        get() = _deliveryInfo

    val groupOrder: LiveData<GroupOrderDetailsResponse?>
        get() = _groupOrder

    val orderResponse: LiveData<UnifiedOrderResponse?>
        get() = _orderResponse

    val selectedStore: LiveData<Store>
        get() = _selectedStore

    val user: LiveData<User>
        get() = _user

    /**
     * Handles the selected-store stream; an error is only logged, so selectedStore keeps whatever
     * it held before.
     */
    private val onStoreError: (Throwable) -> Unit = { error ->
        Timber.e(error, "Failed to retrieve selected store")
    }

    private val onStoreData: (Store) -> Unit = { store ->
        _selectedStore.postValue(store)
    }

    init {
        // Each subscription's disposable is handed to addDisposable; the six streams are
        // independent, and no handler relies on another having run first.
        storeRepository.selectedStore.subscribeBy(onError = onStoreError, onSuccess = onStoreData)
                .also { addDisposable(it) }
        checkoutRepository.loadCheckoutData().subscribeBy(onError = ::onOrderConfirmationError, onSuccess = ::onOrderConfirmed)
                .also { addDisposable(it) }
        // The sync only completes or fails, and both outcomes are only logged; no LiveData is
        // changed by it.
        userDataRefresher.syncAccount().subscribeBy(onError = ::onUserRefreshError, onComplete = ::onUserRefreshed)
                .also { addDisposable(it) }
        // Subscribed with onNext, so every user the stream emits is posted, not just the first.
        userRepository.getStoredUser().subscribeBy(onError = ::onUserObserveError, onNext = ::onUserLoaded)
                .also { addDisposable(it) }
        deliveryRepository.fetchStoredLocations().subscribeBy(onError = ::onDeliveryError, onSuccess = ::onDeliveryLoaded).also { addDisposable(it) }
        groupOrderRepository.loadStoredGroup().subscribeBy(onError = ::onGroupOrderError, onSuccess = ::onGroupOrderLoaded).also { addDisposable(it) }
    }

    private fun onGroupOrderError(error: Throwable) {
        Timber.e(error, "Failed to retrieve group order details")
    }

    private fun onGroupOrderLoaded(group: GroupOrderDetailsResponse) {
        _groupOrder.postValue(group)
    }

    private fun onOrderConfirmationError(error: Throwable) {
        Timber.e(error, "Failed to retrieve order confirmation")
    }

    private fun onOrderConfirmed(orderResponse: UnifiedOrderResponse) {
        // postValue may be called from any thread; if several values are posted before the main
        // thread delivers them, observers see only the last.
        _orderResponse.postValue(orderResponse)
    }

    private fun onUserRefreshError(error: Throwable) {
        Timber.e(error, "Failed to refresh user data")
    }

    private fun onUserRefreshed() {
        Timber.i("Successfully refreshed user data")
    }

    private fun onUserObserveError(error: Throwable) {
        Timber.e(error, "Failed to observe user data")
    }

    private fun onUserLoaded(user: User) {
        _user.postValue(user)
    }

    private fun onDeliveryError(error: Throwable) {
        Timber.e(error, "Failed to retrieve delivery information")
    }

    private fun onDeliveryLoaded(deliveryInfo: DeliveryEstimateInformation) {
        _deliveryInfo.postValue(deliveryInfo)
    }

    /**
     * The response is not used here; the subscriber in addFavoriteOrder is what publishes it.
     */
    private fun onFavoriteAdded(name: String, result: SimpleApiResponse) {
        Timber.i("Successfully added favorite order $name")
    }

    private fun onFavoriteError(name: String, error: Throwable) {
        Timber.e(error, "Failed to add favorite order $name")
    }

    /**
     * The doOnSuccess and doOnError steps log first, then the subscriber publishes the result.
     * Errors are wrapped in SimpleApiException, so favoriteResult only ever carries
     * SimpleApiResponse, SimpleApiException or null. Each call adds its own disposable.
     */
    fun addFavoriteOrder(name: String) {
        // observeOn comes first, so the logging steps and the subscriber below run on the main
        // thread.
        lastCartToFavorite.saveFavoriteOrder(name).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .doOnSuccess { onFavoriteAdded(name, it) }
                .doOnError { onFavoriteError(name, it) }
                .subscribeBy(
                        onError = { _favoriteResult.postValue(SimpleApiException(it)) },
                        onSuccess = { _favoriteResult.postValue(it) }
                )
                .also { addDisposable(it) }
    }

    /**
     * Resets favoriteResult to null, one of its three possible values; a later addFavoriteOrder
     * posts a fresh result.
     */
    fun clearFavoriteResult() {
        _favoriteResult.postValue(null)
    }
}
