/*
 * Feeds three LiveData streams to observers: location-criteria state, a delivery estimate for a
 * chosen location, and a first-party estimate for the current location. Each request method builds
 * an Rx chain, posts either the result or a wrapped error into its private MutableLiveData, and
 * hands the subscription to addToDisposables.
 */
package com.cynolix.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.location.LocationPrerequisites
import com.cynolix.location.SingleLocationRequest
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import io.reactivex.rxkotlin.subscribeBy

class DeliverySearchViewModel(private val deliveryRepository: DeliveryRepository, private val singleLocationRequest: SingleLocationRequest) :
    BaseViewModel() {

    private val criteriaStateData = MutableLiveData<LocationPrerequisites.CriteriaState>()
    val criteriaStateLive: LiveData<LocationPrerequisites.CriteriaState> = criteriaStateData

    private val deliveryEstimateData = MutableLiveData<ApiResult>()
    val deliveryEstimateLive: LiveData<ApiResult> = deliveryEstimateData

    private val firstPartyEstimateData = MutableLiveData<ApiResult>()
    val firstPartyEstimateLive: LiveData<ApiResult> = firstPartyEstimateData

    fun clearDeliveryEstimate() {
        // Posts null, so observers of deliveryEstimateLive must treat null as the cleared state.
        deliveryEstimateData.postValue(null)
    }

    fun requestDeliveryEstimate(deliveryLocation: DeliveryLocation) {
        // Errors are wrapped in SimpleApiException and posted to the same stream as successes, so
        // observers must tell them apart by the value's type.
        deliveryRepository.getDeliveryEstimate2(deliveryLocation)
            .applySchedulers()
            .subscribeBy(onError = {
                deliveryEstimateData.postValue(SimpleApiException(it))
            }) {
                deliveryEstimateData.postValue(it)
            }
            .addToDisposables()
    }

    fun requestFirstPartyEstimate() {
        // A failure in either the location lookup or the estimate call reaches onError.
        singleLocationRequest.getLocation()
            .flatMap { deliveryRepository.getFirstPartyDeliveryEstimate(it) }
            .applySchedulers()
            .subscribeBy(onError = {
                firstPartyEstimateData.postValue(SimpleApiException(it))
            }) {
                firstPartyEstimateData.postValue(it)
            }
            .addToDisposables()
    }

    fun setCriteriaState(criteriaState: LocationPrerequisites.CriteriaState) {
        // postValue can be called from any thread, and posts made in quick succession may reach
        // observers only as the last value.
        criteriaStateData.postValue(criteriaState)
    }
}
