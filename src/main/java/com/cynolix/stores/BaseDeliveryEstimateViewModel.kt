/*
 * Starts a delivery order for a chosen estimate and exposes the outcome through storeLiveData,
 * while subclasses supply the estimate itself. deliverHere passes the order request through
 * applySchedulers, logs success or failure against the estimate's store id, and hands either the
 * success or the error wrapped in SimpleApiException to the store stream. The subscription is kept
 * until the view-model is cleared, and clearStore puts null back into that stream.
 */
package com.cynolix.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import api.ApiSuccess
import com.cynolix.app.BaseViewModel
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.utils.SimpleApiException
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

/**
 * View-Model for starting a delivery order and viewing the loaded store for a delivery.
 */
open class BaseDeliveryEstimateViewModel(private val startOrder: StartOrder) : BaseViewModel() {
    /**
     * Protected so subclasses can write estimates, while outside code reads deliveryEstimate.
     */
    protected val mutableDeliveryEstimate = MutableLiveData<DeliveryEstimateInformation>()
    val deliveryEstimate: LiveData<DeliveryEstimateInformation> = mutableDeliveryEstimate

    private val mutableStore = MutableLiveData<ApiResult?>()
    val storeLiveData: LiveData<ApiResult?> = mutableStore

    fun deliverHere(deliveryEstimateInformation: DeliveryEstimateInformation) {
        val storeId = deliveryEstimateInformation.storeId
        val d = applySchedulers(startOrder.startDeliveryOrder(deliveryEstimateInformation))
            .m { logLoadSuccess(storeId, it) }
            .doOnError { logLoadFailure(storeId, it) }
            .subscribeBy(
                onError = { mutableStore.l(SimpleApiException(it)) },
                onSuccess = { mutableStore.l(it) }
            )
        subscribeUntilCleared(d)
    }

    fun clearStore() {
        mutableStore.l(null)
    }

    private fun logLoadSuccess(storeId: Int, apiSuccess: ApiSuccess) {
        Logger.e("Successfully loaded store $storeId for delivery")
    }

    private fun logLoadFailure(storeId: Int, throwable: Throwable) {
        Logger.d(throwable, "Failed to load store $storeId")
    }
}
