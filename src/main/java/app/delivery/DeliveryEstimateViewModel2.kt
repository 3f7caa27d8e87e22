/*
 * Seeds deliveryEstimate from the DeliveryRepository as soon as the view model is constructed,
 * reading the stored availability and posting it on the main thread.
 */
package app.delivery

import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Delivery estimate view model that starts out with the delivery estimate held by the
 * [DeliveryRepository].
 */
class DeliveryEstimateViewModel2(
    deliveryRepository: DeliveryRepository,
    startOrder: OrderStarter
) : BaseDeliveryEstimateViewModel(startOrder) {

    init {
        val single = deliveryRepository.fetchStoredAvailability()
            .observeOn(AndroidSchedulers.mainThread())

        // A failure is only logged, so deliveryEstimate keeps no value in that case.
        val disposable = single.subscribeBy(
            onError = { e -> logEstimateError(e) },
            onSuccess = { r -> postEstimate(r) }
        )

        addDisposable(disposable)
    }

    private fun logEstimateError(it: Throwable) {
        Timber.d(it, "Failed to get deliveryEstimate data")
    }

    private fun postEstimate(it: DeliveryEstimateInformation) {
        mutableDeliveryEstimate.value = it
    }
}
