/*
 * Loads order details with their references once, when the view model is created, and exposes them
 * as LiveData. A failed load only logs a warning.
 */
package com.cynolix.pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

internal class PastOrderDetailsViewModel(
    pastOrdersRepository: PastOrdersRepository
) : BaseViewModel() {

    /**
     * Stays unset if the load fails, so observers get no update in that case.
     */
    private val mutableDetails = MutableLiveData<PastOrderDetails>()
    val details: LiveData<PastOrderDetails> = mutableDetails

    init {
        addDisposable(
            pastOrdersRepository.loadOrderDetailsWithReferences()
                .subscribeBy(
                    onError = {
                        Logger.warn(it, "Failed to load order details")
                    },
                    onSuccess = {
                        mutableDetails.value = it
                    }
                )
        )
    }
}
