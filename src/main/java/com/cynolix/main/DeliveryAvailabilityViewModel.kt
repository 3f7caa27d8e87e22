/*
 * Checks catering availability at most once per view model instance, then exposes the answer as
 * LiveData and reports it to analytics. A failed check is logged and then treated as available.
 */
package com.cynolix.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.DeliveryAvailableEvent
import app.base.BaseViewModel
import com.cynolix.delivery.DeliveryRepository
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class DeliveryAvailabilityViewModel constructor(
    private val deliveryRepository: DeliveryRepository,
    private val analytics: AnalyticsManager
) : BaseViewModel() {
    private val mutableAvailability = MutableLiveData<Boolean>()
    val availability: LiveData<Boolean> = mutableAvailability

    /**
     * Set before subscribing, so a failed or still-running check is never retried by later calls.
     */
    private var checked = false

    // If an error occurred calling the delivery API, just log the error.
    private fun logAvailabilityError(t: Throwable) {
        Timber.e(t, "Failed to check availability")
    }

    private fun setAvailability(availability: Boolean) {
        // `postValue` works from any thread, although the subscriber here already runs on the main
        // thread.
        mutableAvailability.postValue(availability)
        analytics.trackInformationalEvent(DeliveryAvailableEvent(availability))
    }

    fun checkDeliveryAvailability() {
        // Only check the availability once
        if (checked) {
            // Do nothing
            return
        }
        checked = true

        val availabilitySingle = deliveryRepository
            .checkCateringAvailability()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError { logAvailabilityError(it) }

        addDisposable(
            availabilitySingle.subscribeBy(
                onSuccess = { setAvailability(it) },
                onError = { setAvailability(true) }
            )
        )
    }
}
