/*
 * Asks the repository once for catering availability and exposes the answer as LiveData. Each
 * published value is also reported to analytics. Errors are logged through Timber and then
 * published as true, so observers and analytics get one value per check whether or not it
 * succeeds.
 */
package app.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsManager
import app.analytics.DeliveryAvailableEvent
import app.base.BaseViewModel
import timber.log.Timber

import com.cynolix.delivery.DeliveryRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class DeliveryAvailabilityViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val analytics: AnalyticsManager
) : BaseViewModel() {

    /**
     * Set before subscribing and never cleared, so only the first call on this instance queries
     * the repository. Later calls return at once, even if that first call failed.
     */
    private var started = false

    private val availability = MutableLiveData<Boolean>()
    val availabilityData: LiveData<Boolean> = availability

    fun checkAvailability() {
        if (started) {
            return
        }

        started = true
        deliveryRepository.checkCateringAvailability()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .logError()
            .subscribeBy(
                onError = this::onCheckError,
                onSuccess = this::onAvailabilityResult
            )
            .addDisposable()
    }

    private fun onAvailabilityResult(isAvailable: Boolean) {
        publishAvailability(isAvailable)
    }

    // A failed check is treated as available
    private fun onCheckError(error: Throwable) {
        publishAvailability(true)
    }

    private fun publishAvailability(isAvailable: Boolean) {
        availability.postValue(isAvailable)
        analytics.trackInformationalEvent(DeliveryAvailableEvent(isAvailable))
    }

    /**
     * doOnError runs before subscribeBy's onError, so each failure is logged before onCheckError
     * publishes true.
     */
    private fun Single<Boolean>.logError(): Single<Boolean> {
        return doOnError(this@DeliveryAvailabilityViewModel::logCheckError)
    }

    private fun logCheckError(error: Throwable) {
        Timber.d(error, "Failed to check availability")
    }
}
