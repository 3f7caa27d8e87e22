/*
 * Drives the pickup store search: it finds stores near a given point or the device's current
 * location, streams the repository's stored results into storeList, and starts pickup or group
 * orders. Searches report to storeSearchResult and order starts to storeSearchError; each receives
 * either the success value or a SimpleApiException wrapping the failure. storeList only updates
 * once initializeStoreSearchResults has subscribed. Every subscription is registered with
 * addDisposable.
 */
package com.cynolix.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.cynolix.app.BaseViewModel
import com.cynolix.location.SingleLocationRequest
import com.cynolix.location.StoreLocationRequest
import com.cynolix.ordersession.OrderType
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import common.ApiSuccess
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class PickUpSearchViewModel(
  private val storeRepository: StoreRepository,
  private val singleLocationRequest: SingleLocationRequest,
  private val storeLocationRequest: StoreLocationRequest,
  private val startOrder: StartOrder
) : BaseViewModel() {

  private val storeListLiveData = MutableLiveData<List<Store>>()
  val storeList: LiveData<List<Store>> = storeListLiveData

  private val storeSearchErrorData = MutableLiveData<ApiResult>()
  val storeSearchError: LiveData<ApiResult> = storeSearchErrorData

  private val storeSearchResultData = MutableLiveData<ApiResult>()
  val storeSearchResult: LiveData<ApiResult> = storeSearchResultData

  private val selectedStoreData = MutableLiveData<Store>()
  val selectedStore: LiveData<Store> = selectedStoreData

  private val selectedPlaceData = MutableLiveData<Place>()
  val selectedPlace: LiveData<Place> = selectedPlaceData

  private val isPickupData = MutableLiveData<Boolean>()
  val isPickup: LiveData<Boolean> = isPickupData

  private val loadingData = MutableLiveData<Boolean>()
  val loading: LiveData<Boolean> = loadingData

  // Location of the most recent store search.
  var lastLatLng: LatLng? = null

  /**
   * Shared by both search entry points: it stores the resolved location in lastLatLng before
   * querying, so lastLatLng changes even when the store lookup then fails. It also logs the
   * failure before the caller's subscriber wraps it.
   */
  private fun findStores(latLngSingle: Single<LatLng>): Single<ApiSuccess> {
    return latLngSingle
      .doOnSuccess { latLng -> lastLatLng = latLng }
      .flatMap { latLng -> storeRepository.findStoresByLocation(latLng) }
      .applySchedulers()
      .doOnError { error -> logSearchError(error) }
  }

  private fun logSearchError(error: Throwable) {
    // A message naming a permission, for example android.permission.ACCESS_FINE_LOCATION, goes to
    // Logger.f; any other failure, including one with a null message, goes to Logger.d.
    if (error.message?.contains("android.permission") == true) {
      Logger.f(error, "Unable to find stores")
    } else {
      Logger.d(error, "Unable to find stores")
    }
  }

  fun findStoresByLocation(latLng: LatLng) {
    addDisposable(
      findStores(storeLocationRequest.forLocation(latLng))
        .subscribeBy(
          onError = { storeSearchResultData.setValue(SimpleApiException(it)) },
          onSuccess = { storeSearchResultData.setValue(it) }
        )
    )
  }

  fun findStoresNearMe() {
    addDisposable(
      findStores(singleLocationRequest.currentLocation())
        .subscribeBy(
          onError = { storeSearchResultData.setValue(SimpleApiException(it)) },
          onSuccess = { storeSearchResultData.setValue(it) }
        )
    )
  }

  // Allows you to specify whether you want to clear the store data before fetching the stores.
  fun initializeStoreSearchResults(clearStoreSearchResult: Boolean) {
    // With false, an already completed Completable lets the results stream be subscribed at once.
    // With true, the stream is only subscribed after clearStoreData completes.
    val deleteStoresCompletable: Completable =
      if (clearStoreSearchResult) storeRepository.clearStoreData()
      else Completable.complete()

    addDisposable(
      deleteStoresCompletable
        .andThen(storeRepository.observeStoreSearchResults())
        .subscribeBy(
          onNext = { storeListLiveData.setValue(it) }
        )
    )
  }

  fun setSelectedPlace(place: Place?) {
    selectedPlaceData.setValue(place)
  }

  fun setSelectedStore(store: Store?) {
    selectedStoreData.setValue(store)
  }

  fun setIsPickup(isPickup: Boolean) {
    isPickupData.setValue(isPickup)
  }

  /**
   * On success loading becomes true and the result is forwarded; on failure loading becomes false
   * and the error is wrapped. Both outcomes land in storeSearchError.
   */
  fun startGroupOrder(groupId: Int) {
    addDisposable(
      startOrder.startPickupOrder(groupId)
        .applySchedulers()
        .subscribeBy(
          onError = {
            loadingData.setValue(false)
            storeSearchErrorData.setValue(SimpleApiException(it))
          },
          onSuccess = {
            loadingData.setValue(true)
            storeSearchErrorData.setValue(it)
          }
        )
    )
  }

  fun startPickupOrder(store: Store, orderType: OrderType) {
    addDisposable(
      startOrder.startOrderForStore(store, orderType)
        .applySchedulers()
        .subscribeBy(
          onError = { storeSearchErrorData.setValue(SimpleApiException(it)) },
          onSuccess = { storeSearchErrorData.setValue(it) }
        )
    )
  }

  // This allows the error state to be cleared if the store was previously selected.
  fun clearSelectedStore() {
    // Uses postValue, so the null reaches storeSearchError observers on the main thread later, not
    // synchronously like the other setters here.
    storeSearchErrorData.postValue(null)
  }

  // This allows the error state to be cleared if the store was previously found.
  fun clearSearchError() {
    // Resets storeSearchResult, the value fed by findStoresByLocation and findStoresNearMe, so
    // LiveData doesn't redeliver an old search outcome to a new observer.
    storeSearchResultData.setValue(null)
  }
}
