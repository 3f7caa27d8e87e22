/*
 * Loads cached delivery estimate data once, when the view model is built, and publishes it on the
 * main thread through the inherited mutableDeliveryEstimate. A failed load is only logged at debug
 * level, so the estimate value stays unset. The subscription is passed to addDisposable.
 */
package app.delivery

import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DeliveryEstimateViewModel(
    deliveryRepository: DeliveryRepository,
    startOrder: OrderStarter
) : BaseDeliveryEstimateViewModel(startOrder) {
    init {
        addDisposable(
            deliveryRepository.fetchCachedStores().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = ::logDeliveryError,
                onSuccess = ::postDeliveryEstimate
            )
        )
    }

    private fun postDeliveryEstimate(it: DeliveryEstimateInformation) {
        mutableDeliveryEstimate.value = it
    }

    private fun logDeliveryError(it: Throwable) {
        Timber.d(it, "Failed to get first party deliveryEstimate data")
    }
}
