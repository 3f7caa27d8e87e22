/*
 * Reads the stored first-party delivery estimate once, at construction, and publishes it through
 * the base class's mutableDeliveryEstimate; a failed read is only logged, so the estimate stays
 * unset.
 */
package com.cynolix.stores

import com.cynolix.delivery.DeliveryRepository
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class FirstPartyDeliveryEstimateViewModel(
  deliveryRepository: DeliveryRepository,
  startOrder: StartOrder
) : BaseDeliveryEstimateViewModel(startOrder) {
  init {
    addDisposable(
      deliveryRepository.firstPartyStoredEstimate
        .subscribeBy(
          onError = { Logger.d(it, "Failed to get first party deliveryEstimate data") },
          onSuccess = { mutableDeliveryEstimate.value = it }
        )
    )
  }
}
