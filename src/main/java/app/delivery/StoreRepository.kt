/*
 * Fetches stores from the store API, pairs them with address reference data so StoreMapper can
 * build Store values, and keeps the selected store and the latest search results in StoreStorage.
 * Every public stream subscribes on ioScheduler, which defaults to RxJava's io scheduler and can
 * be swapped, for example in tests. A nearby search combines the API and reference responses,
 * saves the stores and reduces the outcome to a SimpleApiResponse.
 */
package app.delivery

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.api.SimpleApiResponse
import com.cynolix.reference.ReferenceDataRepository
import com.google.android.gms.maps.model.LatLng
import com.cynolix.api.models.AddressReferenceData
import com.cynolix.api.models.StoreLocation
import com.cynolix.api.models.StoreLocations
import com.cynolix.stores.Store
import com.cynolix.stores.StoreApi
import com.cynolix.utils.ApiException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

class StoreRepository(
    private val storeApi: StoreApi,
    private val referenceDataRepository: ReferenceDataRepository,
    private val storeMapper: StoreMapper,
    private val storeDataStorage: StoreStorage,
    private val analytics: AnalyticsManager,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * Each access builds a new Single, so the stored selection is read again on every
     * subscription.
     */
    val selectedStore: Single<Store>
        get() = storeDataStorage.selectedStore.subscribeOn(ioScheduler)

    /**
     * Completes once StoreStorage removes the stored search results; it emits no stores.
     */
    val cachedSearchResults: Completable
        get() = storeDataStorage.observeSearchResults().subscribeOn(ioScheduler)

    /**
     * zip waits for both the store and the reference data, and an error from either fails the
     * whole Single. No error is turned into a response here.
     */
    fun fetchStore(identifier: Int): Single<DataApiResponse<Store>> =
        Singles.zip(
            storeApi.fetchStore(identifier).mapResponse(),
            referenceDataRepository.fetchAddressReferenceData(),
            ::zipStoreWithReference
        ).subscribeOn(ioScheduler)

    /**
     * An ApiException is turned into an empty-list response, so the save and mapToResult steps
     * see a response rather than an error. Other failures are passed on as errors.
     */
    fun findStoresNear(location: LatLng): Single<SimpleApiResponse> =
        Singles.zip(
            storeApi.findStoresByCoordinates(location.latitude, location.longitude).mapResponse(),
            referenceDataRepository.fetchAddressReferenceData(),
            ::zipStoreListWithReference
        )
            .onErrorResumeNext { error: Throwable ->
                if (error is ApiException) Single.just(mapErrorToResponse(error))
                else Single.error<DataApiResponse<List<Store>>>(error)
            }
            .flatMapResponse(::saveSearchResults)
            .mapToResult()
            .subscribeOn(ioScheduler)

    /**
     * Streams the stored search results list as StoreStorage exposes it.
     */
    fun observeSearchResults(): Observable<List<Store>> =
        storeDataStorage.searchResults.subscribeOn(ioScheduler)

    /**
     * The analytics store number is set as soon as this is called, before the returned Completable
     * is subscribed, so it is recorded even if the save never runs.
     */
    fun selectStore(store: Store): Completable {
        analytics.setStoreNumber(store.storeNumber)
        return storeDataStorage.saveSelectedStore(store).subscribeOn(ioScheduler)
    }

    private fun zipStoreWithReference(
        storeResponse: DataApiResponse<StoreLocation>,
        referenceResponse: DataApiResponse<AddressReferenceData>
    ): DataApiResponse<Store> = combineStoreWithReference(storeResponse, referenceResponse)

    private fun zipStoreListWithReference(
        storeResponse: DataApiResponse<StoreLocations>,
        referenceResponse: DataApiResponse<AddressReferenceData>
    ): DataApiResponse<List<Store>> = combineStoreListWithReference(storeResponse, referenceResponse)

    /**
     * Writes only the response's data list; codes, errors and messages are not stored.
     */
    private fun saveSearchResults(
        storeResponse: DataApiResponse<List<Store>>
    ): Completable = storeDataStorage.saveSearchResults(storeResponse.data)

    /**
     * The result keeps the store response's code. The reference response contributes only its
     * subdivisions to the mapper, and then merge is called with the store response first and the
     * reference response second.
     */
    private fun combineStoreWithReference(
        storeResponse: DataApiResponse<StoreLocation>,
        referenceResponse: DataApiResponse<AddressReferenceData>
    ): DataApiResponse<Store> =
        DataApiResponse(
            storeMapper.toStore(storeResponse.data, referenceResponse.data.subdivisions),
            storeResponse.code
        ).apply {
            merge(storeResponse)
            merge(referenceResponse)
        }

    /**
     * Each StoreLocation is mapped with the same subdivisions list. An empty storeLocations list
     * gives an empty store list with the store response's code.
     */
    private fun combineStoreListWithReference(
        storeResponse: DataApiResponse<StoreLocations>,
        referenceResponse: DataApiResponse<AddressReferenceData>
    ): DataApiResponse<List<Store>> =
        DataApiResponse(
            storeResponse.data.storeLocations.map {
                storeMapper.toStore(it, referenceResponse.data.subdivisions)
            },
            storeResponse.code
        ).apply {
            merge(storeResponse)
            merge(referenceResponse)
        }

    /**
     * Reached only for ApiException, so the returned response always has an empty store list.
     */
    private fun mapErrorToResponse(error: Throwable): DataApiResponse<List<Store>> =
        buildErrorResponse(error, emptyList())

    /**
     * Reports HTTP 200 with the fallback data. Errors and messages are copied from an ApiException
     * and are empty lists for any other throwable.
     */
    private fun <T> buildErrorResponse(
        e: Throwable,
        fallbackData: T
    ): DataApiResponse<T> =
        DataApiResponse(
            fallbackData,
            code = HttpURLConnection.HTTP_OK,
            errors = (e as? ApiException)?.errors ?: emptyList(),
            messages = (e as? ApiException)?.messages ?: emptyList()
        )
}
