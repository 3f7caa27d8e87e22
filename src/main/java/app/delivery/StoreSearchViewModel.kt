/*
 * Backs the store search screen: it resolves a location from the device or from a given LatLng,
 * fetches stores near it, and starts an order for a chosen store. Search and order calls report
 * only a SimpleApiResponse or an error state, each through its own LiveData. Store lists arrive
 * through the subscription that loadStores opens on the repository's search results. Every Rx
 * result is observed on the main thread, and each subscription is passed to addDisposable.
 */
package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.api.toErrorState
import app.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import location.LocationProvider
import location.LocationRepository
import timber.log.Timber

class StoreSearchViewModel(
    private val storeRepository: StoreRepository,
    private val singleLocationRequest: LocationProvider,
    private val storeLocationRequest: LocationRepository,
    private val startOrder: OrderStarter
) : BaseViewModel() {

    /**
     * Written by each search once its location resolves and before stores are fetched; it stays
     * null until a search first resolves one.
     */
    var currentLocation: LatLng? = null
    private val mutableStores = MutableLiveData<List<Store>>()
    val stores: LiveData<List<Store>> = mutableStores

    private val mutableResult = MutableLiveData<SimpleApiResponse>()
    val result: LiveData<SimpleApiResponse> = mutableResult

    private val mutableLocationResult = MutableLiveData<SimpleApiResponse>()
    val locationResult: LiveData<SimpleApiResponse> = mutableLocationResult

    private val mutablePlace = MutableLiveData<Place?>()
    val place: LiveData<Place?> = mutablePlace

    private val mutableSelectedStore = MutableLiveData<Store>()
    val selectedStore: LiveData<Store> = mutableSelectedStore

    private val mutableFlag = MutableLiveData<Boolean>()
    val flag: LiveData<Boolean> = mutableFlag

    private val mutableOrderStarted = MutableLiveData<Boolean>()
    val orderStarted: LiveData<Boolean> = mutableOrderStarted

    fun setPlace(place: Place?) {
        mutablePlace.value = place
    }

    fun setSelectedStore(store: Store) {
        mutableSelectedStore.value = store
    }

    fun setFlag(value: Boolean) {
        mutableFlag.value = value
    }

    fun fetchStoreById(id: Int) {
        // On success orderStarted becomes true and the response goes to result; on error
        // orderStarted becomes false and result receives an error state.
        val disposable =
            startOrder.startPickupOrder(id).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onError = { handleFetchError(it) },
                    onSuccess = { handleFetchSuccess(it) }
                )
        addDisposable(disposable)
    }

    fun fetchStoreForOrder(store: Store, orderType: OrderType) {
        // Unlike fetchStoreById, this never touches orderStarted; only result is updated.
        val disposable =
            startOrder.startOrderForStore(store, orderType).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onError = { handleFetchFailure(it) },
                    onSuccess = { handleFetchResult(it) }
                )
        addDisposable(disposable)
    }

    fun clearResult() {
        // Posted rather than set, so the null is applied on a later main-thread pass and
        // overwrites any value set directly in between.
        mutableResult.postValue(null)
    }

    fun clearLocationResult() {
        mutableLocationResult.value = null
    }

    fun searchNearby(latLng: LatLng) {
        // The outcome of resolving the given LatLng and fetching stores goes to locationResult;
        // the stores LiveData is set only by the loadStores subscription.
        val disposable = applyStoreFetch(storeLocationRequest.resolveLocation(latLng))
            .subscribeBy(
                onError = { handleLocationError(it) },
                onSuccess = { handleLocationResult(it) }
            )
        addDisposable(disposable)
    }

    fun searchCurrentLocation() {
        // Same flow as searchNearby, but it starts from the device's current location.
        val disposable = applyStoreFetch(singleLocationRequest.getLocation())
            .subscribeBy(
                onError = { handleLocationFailure(it) },
                onSuccess = { handleLocationSuccess(it) }
            )
        addDisposable(disposable)
    }

    private fun applyStoreFetch(source: Single<LatLng>): Single<SimpleApiResponse> {
        // The order matters: the location is saved first, then the fetch waits on
        // searchResultsCleared, and withLoadingSingle and logging are applied only after the
        // switch to the main thread. doOnError only logs, so the error still reaches the
        // subscriber's onError.
        return source
            .doOnSuccess { storeLocation(it) }
            .flatMap { fetchStoresNear(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .doOnError { logError(it) }
    }

    private fun storeLocation(latLng: LatLng) {
        currentLocation = latLng
    }

    private fun fetchStoresNear(latLng: LatLng): Single<SimpleApiResponse> {
        // searchResultsCleared is read when the location arrives, not when the search starts. A
        // loadStores call made in between is therefore waited on.
        return searchResultsCleared.andThen(storeRepository.findStoresNear(latLng))
    }

    /** Completes once loadStores has cleared the last results; a search saves its own only after it. */
    private var searchResultsCleared: Completable = Completable.complete()

    fun loadStores(refresh: Boolean) {
        // cache() runs the repository completable at most once and replays its completion, so the
        // searches that chain on it do not run it again. With refresh false there is nothing to
        // wait for.
        val completable = if (refresh) storeRepository.cachedSearchResults.cache() else Completable.complete()
        searchResultsCleared = completable
        // Search results are observed only after that completable finishes, and each emission
        // replaces the stores LiveData.
        val storesAndDefault = completable.andThen(storeRepository.observeSearchResults())
        addDisposable(storesAndDefault.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { handleStores(it) }))
    }

    private fun handleFetchError(error: Throwable) {
        mutableOrderStarted.value = false
        mutableResult.value = error.toErrorState(false)
    }

    private fun handleFetchSuccess(response: SimpleApiResponse) {
        mutableOrderStarted.value = true
        mutableResult.value = response
    }

    private fun handleFetchFailure(error: Throwable) {
        mutableResult.value = error.toErrorState(false)
    }

    private fun handleFetchResult(response: SimpleApiResponse) {
        mutableResult.value = response
    }

    private fun handleLocationError(error: Throwable) {
        mutableLocationResult.value = error.toErrorState(false)
    }

    private fun handleLocationResult(response: SimpleApiResponse) {
        mutableLocationResult.value = response
    }

    private fun handleLocationFailure(error: Throwable) {
        mutableLocationResult.value = error.toErrorState(false)
    }

    private fun handleLocationSuccess(response: SimpleApiResponse) {
        mutableLocationResult.value = response
    }

    private fun handleStores(storeList: List<Store>) {
        mutableStores.value = storeList
    }

    // Missing location permissions are expected and only logged as warnings
    private fun logError(error: Throwable) {
        // A null message fails this check and is logged as an error.
        if (error.message?.contains("android.permission") == true) {
            Timber.w(error, "Unable to find stores")
        } else {
            Timber.e(error, "Unable to find stores")
        }
    }
}
