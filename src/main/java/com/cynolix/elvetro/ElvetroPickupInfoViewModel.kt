/*
 * Keeps the latest pickup details from the repository in LiveData and passes new details to the
 * repository for saving, logging whether the save succeeded.
 */
package com.cynolix.elvetro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class ElvetroPickupInfoViewModel(
    private val elvetroPickupInfoRepository: ElvetroPickupInfoRepository
) : BaseViewModel() {
    private val pickupInfoData = MutableLiveData<ElvetroPickupDetails>()
    val pickupInfo: LiveData<ElvetroPickupDetails> = pickupInfoData

    /**
     * Subscribes once at creation. An error is only logged and ends the stream, so later updates
     * from the repository are not received.
     */
    init {
        addDisposable(
            elvetroPickupInfoRepository.observeElvetroPickupInfo().subscribeBy(
                onError = {
                    Logger.error(it, "Failed to retrieve elvetroPickupInfo")
                },
                onNext = {
                    pickupInfoData.value = it
                }
            )
        )
    }

    /**
     * Each call adds its own subscription. The save result is only logged and is not exposed to
     * observers.
     */
    fun setElvetroPickupInfo(elvetroPickup: ElvetroPickupDetails) {
        addDisposable(
            elvetroPickupInfoRepository.setElvetroPickupInfo(elvetroPickup)
                .subscribeBy(
                    onError = {
                        Logger.error("Failed to set elvetroPickupInfo")
                    },
                    onComplete = {
                        Logger.info("Successfully set elvetroPickupInfo $elvetroPickup")
                    }
                )
        )
    }
}
