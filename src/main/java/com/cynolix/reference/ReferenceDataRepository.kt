package com.cynolix.reference

import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import com.cynolix.api.models.AddressReferenceData
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ReferenceDataRepository(
    private val referenceDataApi: ReferenceDataApi,
    private val referenceDataStorage: ReferenceDataStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

  /**
   * Cached address reference data will persist for the duration of an app session - that is,
   * until the next cold start, so subsequent requests need no network access
   */
  private var cachedData: AddressReferenceData? = null

  fun fetchAddressReferenceData(): Single<DataApiResponse<AddressReferenceData>> {
    // cachedData is read when this method is called, not on subscribe, so a Single built before
    // the first fetch succeeds still goes to the network.
    val addressDataSource: Single<DataApiResponse<AddressReferenceData>> =
        if (cachedData == null) {
          referenceDataApi.getAddressReferenceData()
              .mapResponse()
              .flatMapResponse { response ->
                referenceDataStorage.saveAddressReferenceData(response.data)
              }
              .doOnSuccess { response -> cachedData = response.data }
        } else {
          Single.just(DataApiResponse(cachedData!!))
        }

    // The network call and storage save both run on ioScheduler.
    return addressDataSource.subscribeOn(ioScheduler)
  }

  /**
   * Get a Single result of the persisted reference data
   */
  fun getStoredAddressReferenceData(): Single<AddressReferenceData> =
      referenceDataStorage.getAddressReferenceData()
          .subscribeOn(ioScheduler)

  /**
   * Get an observable stream of reference data store updates
   */
  fun observeAddressReferenceData(): Observable<AddressReferenceData> =
      referenceDataStorage.observeAddressReferenceData()
          .subscribeOn(ioScheduler)
}
