/*
 * Runs two delivery estimate lookups for the UI and publishes each outcome through its own
 * LiveData: one for an address the user submits, one for the device's current location. Each Rx
 * Single goes through the base class's loading helper and is tracked with addDisposable. Its
 * response or wrapped error is set on the main thread. The clear methods reset a result to null
 * once it has been handled.
 */
package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.base.BaseViewModel
import app.delivery2.DeliveryEstimateInformationResponse
import app.delivery2.FirstPartyDeliveryEstimateInformationResponse
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.location.LocationPrerequisites
import com.cynolix.utils.SimpleApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import location.LocationProvider

class DeliveryLocationViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val singleLocationRequest: LocationProvider
) : BaseViewModel() {

    private val criteriaStateLiveData = MutableLiveData<LocationPrerequisites.CriteriaState>()
    val criteriaState: LiveData<LocationPrerequisites.CriteriaState> = criteriaStateLiveData

    /**
     * Holds either the estimate response or a SimpleApiException, since both are ApiResult values;
     * null means there is no pending result.
     */
    private val submitResultLiveData = MutableLiveData<ApiResult?>()
    val submitResult: LiveData<ApiResult?> = submitResultLiveData

    private val lookupResultLiveData = MutableLiveData<ApiResult?>()
    val lookupResult: LiveData<ApiResult?> = lookupResultLiveData

    fun clearSubmitResult() {
        submitResultLiveData.value = null
    }

    fun clearLookupResult() {
        lookupResultLiveData.value = null
    }

    fun submitDeliveryLocation(deliveryLocation: DeliveryLocation) {
        // observeOn comes before subscribeBy so LiveData.value is set on the main thread; setting
        // value from a background thread would throw.
        addDisposable(
            deliveryRepository.fetchDeliveryEstimate(deliveryLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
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
            singleLocationRequest.getLocation()
                .flatMap { latLng -> deliveryRepository.fetchFirstPartyEstimate(latLng) }
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .subscribeBy(::onLookupError, ::onLookupSuccess)
        )
    }

    private fun onLookupError(throwable: Throwable) {
        lookupResultLiveData.value = SimpleApiException(throwable)
    }

    private fun onLookupSuccess(response: FirstPartyDeliveryEstimateInformationResponse) {
        lookupResultLiveData.value = response
    }

    /**
     * Must be called on the main thread, because it sets value directly rather than posting it.
     */
    fun setCriteriaState(criteriaState: LocationPrerequisites.CriteriaState) {
        criteriaStateLiveData.value = criteriaState
    }
}
