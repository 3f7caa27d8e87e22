/*
 * Fetches stores from StoreApi, joins each with the subdivisions from the address reference data
 * through StoreMapper, and keeps the results in StoreDataStorage, which also holds the selected
 * store. The fetch methods zip the store call with the reference-data call. They build a Response
 * whose body and code come from the store side, then merge both source responses into it. Location
 * search swaps any error for an empty list that carries the exception's errors and messages, then
 * passes that response on to the same save step. Every public method subscribes on ioScheduler,
 * which defaults to Schedulers.io() and can be replaced through the constructor.
 */
package com.cynolix.stores

import c9.Analytics
import com.google.android.gms.maps.model.LatLng
import com.cynolix.api.models.AddressReferenceData
import com.cynolix.api.models.StoreLocation
import com.cynolix.api.models.StoreLocations
import com.cynolix.reference.ReferenceDataRepository
import com.cynolix.utils.ApiException
import da.Schedulers
import g9.ApiSuccess
import g9.Response
import g9.flatMapResponseCompletable
import g9.toApiSuccess
import g9.toResponse
import g9.zip
import r9.Completable
import r9.Observable
import r9.Scheduler
import r9.Single

/**
 * Repository for fetching, storing and selecting stores.
 */
class StoreRepository(
    private val storeApi: StoreApi,
    private val referenceDataRepository: ReferenceDataRepository,
    private val storeMapper: StoreMapper,
    private val storeDataStorage: StoreDataStorage,
    private val analytics: Analytics,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * Maps the single location against the reference data's subdivisions. The status code is taken
     * from the store response, and then both source responses are merged into the result.
     */
    private fun buildStore(
        storeResponse: Response<StoreLocation>,
        referenceDataResponse: Response<AddressReferenceData>
    ): Response<Store> =
        Response(
            storeMapper.map(storeResponse.body, referenceDataResponse.body.subdivisions),
            storeResponse.code
        ).apply {
            merge(storeResponse)
            merge(referenceDataResponse)
        }

    /**
     * Works like buildStore but for a list: each location is mapped against the same subdivisions,
     * so an empty storeLocations list yields an empty body.
     */
    private fun buildStoreList(
        storeResponse: Response<StoreLocations>,
        referenceDataResponse: Response<AddressReferenceData>
    ): Response<List<Store>> =
        Response(storeResponse.body.storeLocations
            .map { storeMapper.map(it, referenceDataResponse.body.subdivisions) }
            , storeResponse.code).apply {
            merge(storeResponse)
            merge(referenceDataResponse)
        }

    private fun emptyListOnError(e: Throwable): Response<List<Store>> {
        return errorResponse(e, listOf())
    }

    /**
     * Wraps a fallback body with code 200. Errors and messages come from the exception only when
     * it is an ApiException; otherwise both are empty lists. For example, an IllegalStateException
     * gives (o, 200, [], []).
     */
    private fun <T> errorResponse(e: Throwable, o: T): Response<T> {
        val maybeApiException = e as? ApiException
        return Response(
            o,
            200,
            maybeApiException?.errors ?: listOf(),
            maybeApiException?.messages ?: listOf()
        )
    }

    fun clearStoreData(): Completable {
        return storeDataStorage.deleteStores()
            .subscribeOn(ioScheduler)
    }

    /**
     * No error fallback is applied here, unlike in findStoresByLocation.
     */
    fun fetchStore(id: Int): Single<Response<Store>> =
        zip(
            storeApi.getStore(id).toResponse(),
            referenceDataRepository.fetchAddressReferenceData(),
            ::buildStore
        ).subscribeOn(ioScheduler)

    fun findStoresByLocation(location: LatLng): Single<ApiSuccess> =
        // On an error, tell the caller we found no stores, but propagate errors and messages
        zip(
            storeApi.findStores(location.latitude, location.longitude).toResponse(),
            referenceDataRepository.fetchAddressReferenceData(),
            ::buildStoreList
        ).onErrorReturn(::emptyListOnError)

            // Save the stores that were found
            .flatMapResponseCompletable { response -> storeDataStorage.saveStores(response.body) }

            .toApiSuccess()
            .subscribeOn(ioScheduler)

    fun getSelectedStore(): Single<Store> {
        return storeDataStorage.getSelectedStore()
                .subscribeOn(ioScheduler)
    }

    fun observeStores(): Observable<List<Store>> {
        return storeDataStorage.observeStores()
            .subscribeOn(ioScheduler)
    }

    fun setSelectedStore(store: Store): Completable {
        // Tracking runs as soon as this method is called, whether or not the returned Completable
        // is ever subscribed.
        analytics.trackStoreSelected(store.storeNumber)
        return storeDataStorage.setSelectedStore(store)
            .subscribeOn(ioScheduler)
    }
}
