/*
 * Loads one past order's details on demand and publishes the result as an ApiResult in LiveData. A
 * success posts the ApiSuccess, a failure posts a SimpleApiException wrapping the error, and
 * clearOrderDetails resets the value to null. Both outcomes are logged with the ticket number
 * before the value is set.
 */
package com.cynolix.pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import common.ApiSuccess
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

internal class LoadPastOrderDetailsViewModel(
    private val pastOrdersRepository: PastOrdersRepository
) : BaseViewModel() {

    /**
     * Null means nothing has been loaded yet or the result was cleared.
     */
    private val mutableOrderDetails = MutableLiveData<ApiResult?>()
    val orderDetails: LiveData<ApiResult?> = mutableOrderDetails

    private fun logLoadSuccess(ticketNumber: String, apiSuccess: ApiSuccess) {
        Logger.info("Successfully loaded past order details for $ticketNumber")
    }

    private fun logLoadFailure(ticketNumber: String, throwable: Throwable) {
        Logger.error(throwable, "Failed to load past order details for $ticketNumber")
    }

    /**
     * Each call adds its own subscription, so overlapping calls can finish in any order and the
     * last one to finish sets the value.
     */
    fun loadOrderDetails(ticketNumber: String) {
        addDisposable(
            pastOrdersRepository.loadPastOrderDetails(ticketNumber)
                .applySchedulers()
                .doOnSuccess { apiSuccess: ApiSuccess-> logLoadSuccess(ticketNumber, apiSuccess) }
                .doOnError { throwable: Throwable -> logLoadFailure(ticketNumber, throwable) }
                .subscribeBy(
                    onSuccess = { apiSuccess: ApiSuccess -> mutableOrderDetails.value = apiSuccess },
                    onError = {
                        mutableOrderDetails.value = SimpleApiException(it)
                    }
                )
        )
    }

    fun clearOrderDetails() {
        mutableOrderDetails.value = null
    }
}
