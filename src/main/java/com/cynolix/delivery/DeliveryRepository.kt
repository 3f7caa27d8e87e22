package com.cynolix.delivery

import api.flatMapResponse
import api.mapResponse
import com.google.android.gms.maps.model.LatLng
import com.cynolix.api.models.DeliveryAvailability
import app.delivery2.DeliveryEstimateInformationResponse
import app.delivery2.DeliveryEstimateStorage
import app.delivery2.DeliveryLocationMapper
import app.delivery2.DeliveryPreferences
import app.delivery2.FirstPartyDeliveryEstimateInformationResponse
import e5.t_2
import e5.u_2

/**
 * Every stream returned here is subscribed on ioScheduler, which is a constructor parameter so it
 * can be replaced.
 */
class DeliveryRepository(
    private val deliveryApi: DeliveryApi,
    private val deliveryMapper: DeliveryLocationMapper,
    private val deliveryDataStorage: DeliveryEstimateStorage,
    private val deliveryAvailabilityFlags: DeliveryPreferences,
    private val ioScheduler: t_2 = E5.a_2.c()
) {

    fun fetchFirstPartyEstimate(location: LatLng): u_2<FirstPartyDeliveryEstimateInformationResponse> {
        // Steps run in order: fetch, map to estimate information, then pass that information to
        // saveFirstPartyDeliveryEstimate.
        return deliveryApi.getFirstPartyDeliveryEstimate(location.latitude, location.longitude)
            .mapResponse()
            .map { response ->
                val deliveryLocation = DeliveryLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    city = response.data.city,
                    state = response.data.stateCode,
                    stateInName = response.data.state,
                    zipCode = response.data.postalCode,
                    address1 = ""
                )

                val deliveryEstimateInformation =
                    deliveryMapper.toDeliveryEstimateInformation(
                        deliveryEstimate = response.data.deliveryEstimate,
                        deliveryLocation = deliveryLocation,
                        deliveryTime = null
                    )

                FirstPartyDeliveryEstimateInformationResponse(
                    response, deliveryEstimateInformation
                )
            }
            .flatMapResponse { deliveryDataStorage.saveFirstPartyDeliveryEstimate(it.deliveryEstimateInformation) }
            .subscribeOn(ioScheduler)
    }

    fun fetchCachedStores() = deliveryDataStorage.firstPartyDeliveryEstimate.subscribeOn(ioScheduler)

    fun clearStoredEstimate() = deliveryDataStorage.observeDeliveryInformation().subscribeOn(ioScheduler)

    fun saveEstimateInformation(deliveryEstimateInformation: DeliveryEstimateInformation) =
        deliveryDataStorage.saveDeliveryInformation(deliveryEstimateInformation).subscribeOn(ioScheduler)

    fun fetchDeliveryEstimate(
        deliveryLocation: DeliveryLocation,
        deliveryTime: String? = null
    ): u_2<DeliveryEstimateInformationResponse> {
        // The same location is used twice: once to build the request, and again with deliveryTime
        // to map the result.
        val estimateRequest = deliveryMapper.toDeliveryEstimateRequest(deliveryLocation)
        return deliveryApi.getDeliveryEstimate(estimateRequest)
            .mapResponse()
            .map { estimate ->
                val deliveryEstimateInformation =
                    deliveryMapper.toDeliveryEstimateInformation(estimate.data, deliveryLocation, deliveryTime)
                DeliveryEstimateInformationResponse(estimate, deliveryEstimateInformation)
            }
            .flatMapResponse { deliveryDataStorage.saveDeliveryEstimate(it.deliveryEstimateInformation) }
            .subscribeOn(ioScheduler)
    }

    fun fetchStoredAvailability() = deliveryDataStorage.deliveryEstimate.subscribeOn(ioScheduler)

    fun fetchStoredLocations() = deliveryDataStorage.deliveryInformation.subscribeOn(ioScheduler)

    // Falls back to "available" when the availability check fails.
    fun checkCateringAvailability(): u_2<Boolean> =
        deliveryApi.checkAvailability()
            .mapResponse()
            .k { response ->
                deliveryAvailabilityFlags.isCateringSupported = response.data.isCateringDeliveryAllowed
            }
            .map { it.data.deliveryAvailabilityStatus.isAvailable }
            .v(true)
            .k { deliveryAvailabilityFlags.isDeliveryAvailable = it }
            .subscribeOn(ioScheduler)

    /**
     * Only AVAILABLE counts as available; every other status gives false.
     */
    private val DeliveryAvailability.DeliveryAvailabilityStatus.isAvailable: Boolean
        get() = this == DeliveryAvailability.DeliveryAvailabilityStatus.AVAILABLE
}
