/*
 * Fetches delivery estimates and availability from DeliveryApi, turns them into
 * DeliveryEstimateInformation with DeliveryLocationMapper, and keeps results in
 * DeliveryEstimateStorage. Each fetch chains the API Single through mapResponse, then a map into a
 * response wrapper, then flatMapResponse into a storage save. The read methods return storage
 * Singles that differ only in the scheduler they run on. Every public method subscribes on
 * ioScheduler, which defaults to Schedulers.io() but can be passed in.
 */
package com.cynolix.delivery

import app.api.flatMapResponse
import app.api.mapResponse
import com.google.android.gms.maps.model.LatLng
import com.cynolix.api.models.DeliveryAvailability
import app.delivery2.DeliveryEstimateInformationResponse
import app.delivery2.DeliveryEstimateStorage
import app.delivery2.DeliveryLocationMapper
import app.delivery2.DeliveryPreferences
import app.delivery2.FirstPartyDeliveryEstimateInformationResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * All storage and network Singles built here are subscribed on ioScheduler, so callers need not
 * choose a thread themselves.
 */
class DeliveryRepository(
    private val deliveryApi: DeliveryApi,
    private val deliveryMapper: DeliveryLocationMapper,
    private val deliveryDataStorage: DeliveryEstimateStorage,
    private val deliveryAvailabilityFlags: DeliveryPreferences,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    fun fetchFirstPartyEstimate(location: LatLng): Single<FirstPartyDeliveryEstimateInformationResponse> {
        // The request carries only the caller's coordinates. City, state code, state name and
        // postal code are taken from the response, while latitude and longitude stay exactly as
        // the caller passed them.
        return deliveryApi.getFirstPartyDeliveryEstimate(location.latitude, location.longitude)
            .mapResponse()
            .map { response ->
                val deliveryLocation = DeliveryLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    city = response.data.city,
                    state = response.data.stateCode,
                    statePrettyName = response.data.state,
                    postalCode = response.data.postalCode,
                    address1 = ""
                )

                // A first-party estimate has no driver instructions, so null is passed to the
                // mapper.
                val deliveryEstimateInformation =
                    deliveryMapper.toDeliveryEstimateInformation(
                        deliveryEstimate = response.data.deliveryEstimate,
                        deliveryLocation = deliveryLocation,
                        driverInstructions = null
                    )

                // The wrapper keeps the API response beside the mapped information, and the save
                // step reads the latter as it.deliveryEstimateInformation.
                FirstPartyDeliveryEstimateInformationResponse(
                    response, deliveryEstimateInformation
                )
            }
            .flatMapResponse { deliveryDataStorage.saveFirstPartyDeliveryEstimate(it.deliveryEstimateInformation) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Returns whatever storage holds from saveFirstPartyDeliveryEstimate, read through
     * getFirstPartyDeliveryEstimate.
     */
    fun fetchCachedStores() = deliveryDataStorage.getFirstPartyDeliveryEstimate().subscribeOn(ioScheduler)

    fun clearStoredEstimate() = deliveryDataStorage.observeDeliveryInformation().subscribeOn(ioScheduler)

    /**
     * This writes through saveDeliveryInformation, not saveDeliveryEstimate; its matching read is
     * fetchStoredLocations.
     */
    fun saveEstimateInformation(deliveryEstimateInformation: DeliveryEstimateInformation) =
        deliveryDataStorage.saveDeliveryInformation(deliveryEstimateInformation).subscribeOn(ioScheduler)

    /**
     * driverInstructions defaults to null and is used only when mapping the result, never in the
     * request.
     */
    fun fetchDeliveryEstimate(
        deliveryLocation: DeliveryLocation,
        driverInstructions: String? = null
    ): Single<DeliveryEstimateInformationResponse> {
        // The same location is used twice: once to build the request, and again with driverInstructions
        // to map the result.
        val estimateRequest = deliveryMapper.toDeliveryEstimateRequest(deliveryLocation)
        return deliveryApi.getDeliveryEstimate(estimateRequest)
            .mapResponse()
            .map { estimate ->
                val deliveryEstimateInformation =
                    deliveryMapper.toDeliveryEstimateInformation(estimate.data, deliveryLocation, driverInstructions)
                // The wrapper pairs the API response with the mapped information, and the
                // following step saves only the mapped part.
                DeliveryEstimateInformationResponse(estimate, deliveryEstimateInformation)
            }
            .flatMapResponse { deliveryDataStorage.saveDeliveryEstimate(it.deliveryEstimateInformation) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Reads storage's getDeliveryEstimate, the counterpart of the saveDeliveryEstimate step in
     * fetchDeliveryEstimate.
     */
    fun fetchStoredAvailability() = deliveryDataStorage.getDeliveryEstimate().subscribeOn(ioScheduler)

    /**
     * Reads storage's getDeliveryInformation, the counterpart of saveEstimateInformation.
     */
    fun fetchStoredLocations() = deliveryDataStorage.getDeliveryInformation().subscribeOn(ioScheduler)

    // Falls back to "available" when the availability check fails.
    fun checkCateringAvailability(): Single<Boolean> =
        deliveryApi.checkAvailability()
            .mapResponse()
            .doOnSuccess { response ->
                deliveryAvailabilityFlags.setCateringSupported(response.data.isCateringDeliveryAllowed)
            }
            .map { it.data.deliveryAvailabilityStatus.isAvailable }
            .onErrorReturnItem(true)
            .doOnSuccess { deliveryAvailabilityFlags.setDeliveryAvailable(it) }
            .subscribeOn(ioScheduler)

    /**
     * Only AVAILABLE counts as available, so any other status makes checkCateringAvailability emit
     * and store false. If the call fails, true is stored instead, and the catering flag stays
     * untouched because the first doOnSuccess runs before the error fallback.
     */
    private val DeliveryAvailability.DeliveryAvailabilityStatus.isAvailable: Boolean
        get() = this == DeliveryAvailability.DeliveryAvailabilityStatus.AVAILABLE
}
