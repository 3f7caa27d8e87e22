/*
 * Exposes stored orders and check-in outcomes to the UI as LiveData. At construction it subscribes
 * to the repository's order stream and pushes each list into elvetroOrders. A check-in is logged
 * and tracked, and its success or wrapped error goes to checkInResult. Orders are then reloaded
 * from the server, and the saved records reach the observed list through storage. The UI calls
 * clearCheckInResult once it has consumed a result.
 */
package com.cynolix.elvetro

import analytics.Analytics2
import analytics.CurbsideCheckInEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class ElvetroOrderViewModel(
    private val elvetroOrderRepository: ElvetroOrderRepository,
    private val analytics: Analytics2
) : BaseViewModel() {
    /** Property guard helper variable */
    private var isCheckingIn = false

    private val mutableElvetroOrders = MutableLiveData<List<ElvetroOrder>>()

    /**
     * The elvetro orders observed from the repository.
     */
    val elvetroOrders: LiveData<List<ElvetroOrder>> = mutableElvetroOrders

    private val mutableCheckInResult = MutableLiveData<ApiResult>()

    val checkInResult: LiveData<ApiResult> = mutableCheckInResult

    init {
        addDisposable(
            elvetroOrderRepository.observeElvetroOrders()
                .subscribeBy(
                    onError = { Logger.error(it, "Failed to retrieve elvetroOrders") },
                    onNext = { mutableElvetroOrders.value = it }
                )
        )
    }

    /**
     * API command to check in for the order.
     * Refreshes the orders afterwards so that the UI can be updated.
     */
    fun checkinForElvetroOrder(elvetroOrder: ElvetroOrder) {
        // property guard here
        if (!isCheckingIn) {
            // Set before the request and reset in doFinally after success or error, so taps while
            // a check-in is pending are ignored.
            isCheckingIn = true
            // Tracked for each accepted attempt, before the outcome is known.
            analytics.track(CurbsideCheckInEvent(elvetroOrder.orderNumber))

            val disposable =
                elvetroOrderRepository.checkIn(elvetroOrder)
                    .observeOnMain()
                    .doOnSuccess { Logger.info("Successfully checked in for elvetroOrder $elvetroOrder") }
                    .doOnError { Logger.error(it, "Failed to check in for elvetroOrder $elvetroOrder") }
                    .doFinally { isCheckingIn = false }

            // Both branches refresh orders, so the list is reloaded even when check-in fails.
            addDisposable(
                disposable.subscribeBy(
                    onError = {
                        mutableCheckInResult.value = SimpleApiException(it)
                        refreshElvetroOrders()
                    },
                    onSuccess = {
                        mutableCheckInResult.value = it
                        refreshElvetroOrders()
                    }
                )
            )
        }
    }

    fun clearCheckInResult() {
        // Setting null stops LiveData from re-delivering the old result to new observers, so
        // observers must handle null.
        mutableCheckInResult.value = null
    }

    private fun refreshElvetroOrders() {
        addDisposable(
            elvetroOrderRepository.loadElvetroOrders()
                .subscribeBy()
        )
    }
}
