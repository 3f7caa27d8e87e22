/*
 * Loads the stored delivery estimate from DeliveryRepository once, at construction, and posts it
 * to the inherited estimate stream; a failure is only logged, so no estimate is published.
 */
package com.cynolix.stores

import com.cynolix.delivery.DeliveryRepository
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

/**
 * View-Model for viewing delivery estimates.
 */
class DeliveryEstimateViewModel(
    deliveryRepository: DeliveryRepository,
    startOrder: StartOrder
) : BaseDeliveryEstimateViewModel(startOrder) {

    init {
        subscribeUntilCleared(
            deliveryRepository.getStoredEstimate()
                .subscribeBy(
                    onError = { Logger.d(it, "Failed to get deliveryEstimate data") },
                    onSuccess = { mutableDeliveryEstimate.l(it) }
                ))
    }
}
