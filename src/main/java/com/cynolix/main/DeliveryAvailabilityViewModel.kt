package com.cynolix.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import analytics.DeliveryAvailabilityEvent
import com.cynolix.app.BaseViewModel
import com.cynolix.delivery.DeliveryRepository
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class DeliveryAvailabilityViewModel constructor(
    private val deliveryRepository: DeliveryRepository,
    private val analytics: Analytics
) : BaseViewModel() {
    private val mutableAvailability = MutableLiveData<Boolean>()
    val availability: LiveData<Boolean> = mutableAvailability

    /**
     * Set before the request starts, so later calls do nothing even if that request fails.
     */
    private var checked = false

    // If an error occurred calling the delivery API, just log the error.
    private fun logAvailabilityError(t: Throwable) {
        Logger.error(t, "Failed to check availability")
    }

    private fun setAvailability(availability: Boolean) {
        // postValue lets this run on any thread.
        mutableAvailability.postValue(availability)
        analytics.track(DeliveryAvailabilityEvent(availability))
    }

    fun checkDeliveryAvailability() {
        // Only check the availability once
        if (checked) {
            // Do nothing
            return
        }
        checked = true

        val availabilitySingle = deliveryRepository
            .checkAvailability()
            .applySchedulers()
            .doOnError { logAvailabilityError(it) }

        // A failed check is logged and then reported as available, which also tracks an
        // availability event with true.
        addDisposable(
            availabilitySingle.subscribeBy(
                onSuccess = { setAvailability(it) },
                onError = { setAvailability(true) }
            )
        )
    }
}
