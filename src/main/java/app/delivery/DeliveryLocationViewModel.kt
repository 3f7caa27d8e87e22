package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiException
import app.base.BaseViewModel
import app.delivery2.DeliveryEstimateInformationResponse
import app.delivery2.FirstPartyDeliveryEstimateInformationResponse
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.location.LocationPrerequisites
import io.reactivex.rxkotlin.subscribeBy
import location.LocationProvider

/**
 * Publishes location prerequisites, delivery-location submit results and current-location estimate
 * lookups as LiveData for the screen.
 */
class DeliveryLocationViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val singleLocationRequest: LocationProvider
) : BaseViewModel() {

    private val criteriaStateLiveData = MutableLiveData<LocationPrerequisites.CriteriaState>()
    val criteriaState: LiveData<LocationPrerequisites.CriteriaState> = criteriaStateLiveData

    /**
     * Holds a DeliveryEstimateInformationResponse on success, a SimpleApiException on failure, or
     * null once cleared.
     */
    private val submitResultLiveData = MutableLiveData<Any?>()
    val submitResult: LiveData<Any?> = submitResultLiveData

    private val lookupResultLiveData = MutableLiveData<Any?>()
    val lookupResult: LiveData<Any?> = lookupResultLiveData

    /**
     * LiveData replays its last value to new observers, so clearing keeps an old result from being
     * handled twice.
     */
    fun clearSubmitResult() {
        submitResultLiveData.value = null
    }

    fun submitDeliveryLocation(deliveryLocation: DeliveryLocation) {
        addDisposable(
            deliveryRepository.saveDeliveryLocation(deliveryLocation)
                .withLoading()
                .subscribeBy(::onSubmitError, ::onSubmitSuccess)
        )
    }

    private fun onSubmitError(throwable: Throwable) {
        submitResultLiveData.value = SimpleApiException(throwable)
    }

    private fun onSubmitSuccess(response: DeliveryEstimateInformationResponse) {
        submitResultLiveData.value = response
    }

    fun fetchCurrentLocation() {
        addDisposable(
            singleLocationRequest.location
                .flatMap { latLng -> deliveryRepository.fetchFirstPartyEstimate(latLng) }
                .withLoading()
                .subscribeBy(::onLookupError, ::onLookupSuccess)
        )
    }

    private fun onLookupError(throwable: Throwable) {
        lookupResultLiveData.value = SimpleApiException(throwable)
    }

    private fun onLookupSuccess(response: FirstPartyDeliveryEstimateInformationResponse) {
        lookupResultLiveData.value = response
    }

    fun setCriteriaState(criteriaState: LocationPrerequisites.CriteriaState) {
        criteriaStateLiveData.value = criteriaState
    }
}
