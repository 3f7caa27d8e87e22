package app.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.SimpleApiException
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import app.delivery.OrderStarter
import app.delivery2.DeliveryEstimateInformationResponse
import app.logging.Logger
import app.ordersession.OrderSessionRepository

import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * Results go to two streams. Starting or submitting an order posts to estimateResultData, and
 * fetching or updating an estimate posts to estimateUpdateData. Errors are wrapped in
 * SimpleApiException, so each stream carries one type for both outcomes. Every subscription is
 * tied to disposeOnClear.
 */
class DeliveryEstimateViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val startOrder: OrderStarter,
    orderSessionRepository: OrderSessionRepository
) : BaseViewModel() {

    private val estimateResult = MutableLiveData<SimpleApiResponse>()
    val estimateResultData: LiveData<SimpleApiResponse> = estimateResult

    private val orderSessionResult = MutableLiveData<OrderSession>()
    val orderSessionData: LiveData<OrderSession> = orderSessionResult

    private val estimateUpdate = MutableLiveData<SimpleApiResponse>()
    val estimateUpdateData: LiveData<SimpleApiResponse> = estimateUpdate

    private var loading = false

    var isLoading: Boolean
        get() = loading
        set(value) { loading = value }

    /**
     * Subscribes at construction, so orderSessionData follows every session emission while this
     * ViewModel lives.
     */
    init {
        observeSession(orderSessionRepository)
    }

    fun clearEstimate() {
        estimateResult.o(null)
    }

    // region Operations
    fun fetchDeliveryEstimate() {
        // The stored-location read and the estimate request run as one chain. A failure in either
        // step is logged and reaches postFetchError. endLoading here pairs with beginLoading in
        // fetchStoredLocation.
        fetchStoredLocation()
            .endLoading()
            .logError()
            .subscribeBy(
                onError = this::postFetchError,
                onSuccess = this::postFetchResult
            )
            .disposeOnClear()
    }

    fun startOrderSession(orderSession: OrderSession) {
        startOrder.startOrder(orderSession)
            .loadWithErrorHandling()
            .subscribeBy(
                onError = this::postSessionError,
                onSuccess = this::postSessionResult
            )
            .disposeOnClear()
    }

    fun startOrderForStore(store: Store, orderType: OrderType) {
        startOrder.startOrderForStore(store, orderType)
            .loadWithErrorHandling()
            .subscribeBy(
                onError = this::postStoreOrderError,
                onSuccess = this::postStoreOrderResult
            )
            .disposeOnClear()
    }

    /**
     * driverInstructions defaults to null, so callers can update the location alone.
     */
    fun updateDeliveryLocation(deliveryLocation: DeliveryLocation, driverInstructions: String? = null) {
        deliveryRepository.fetchDeliveryEstimate(deliveryLocation, driverInstructions)
            .loadWithErrorHandling()
            .logError()
            .subscribeBy(
                onError = this::postUpdateError,
                onSuccess = this::postUpdateResult
            )
            .disposeOnClear()
    }

    fun clearEstimateData() {
        estimateUpdate.l(null)
    }

    /**
     * The submit outcome goes to estimateResultData, alongside the order-start results, not to
     * estimateUpdateData.
     */
    fun submitDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation) {
        startOrder.getDeliveryEstimate(deliveryEstimateInformation)
            .loadWithErrorHandling()
            .subscribeBy(
                onError = this::postSubmitError,
                onSuccess = this::postSubmitResult
            )
            .disposeOnClear()
    }
    // endregion

    // region Private actions
    private fun observeSession(orderSessionRepository: OrderSessionRepository) {
        orderSessionRepository.observeSession()
            .subscribeBy(onNext = this::postOrderSession)
            .disposeOnClear()
    }

    private fun postOrderSession(orderSession: OrderSession) {
        orderSessionResult.l(orderSession)
    }

    private fun postSessionError(error: Throwable) {
        estimateResult.l(SimpleApiException(error))
    }

    private fun postSessionResult(result: SimpleApiResponse) {
        estimateResult.l(result)
    }

    private fun postStoreOrderError(error: Throwable) {
        estimateResult.l(SimpleApiException(error))
    }

    private fun postStoreOrderResult(result: SimpleApiResponse) {
        estimateResult.l(result)
    }

    private fun postFetchError(error: Throwable) {
        estimateUpdate.l(SimpleApiException(error))
    }

    private fun postFetchResult(result: DeliveryEstimateInformationResponse) {
        estimateUpdate.l(result)
    }

    private fun postUpdateError(error: Throwable) {
        estimateUpdate.l(SimpleApiException(error))
    }

    private fun postUpdateResult(result: DeliveryEstimateInformationResponse) {
        estimateUpdate.l(result)
    }

    private fun postSubmitError(error: Throwable) {
        estimateResult.l(SimpleApiException(error))
    }

    private fun postSubmitResult(result: SimpleApiResponse) {
        estimateResult.l(result)
    }

    // Loads the stored location and requests an estimate for it
    private fun fetchStoredLocation(): Single<DeliveryEstimateInformationResponse> {
        return deliveryRepository.fetchStoredLocations()
            .beginLoading()
            .flatMap(this::getDeliveryEstimate)
    }

    private fun getDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation):
            Single<DeliveryEstimateInformationResponse> {
        return deliveryRepository.fetchDeliveryEstimate(
            deliveryEstimateInformation.deliveryLocation,
            deliveryEstimateInformation.driverInstructions
        )
    }

    /**
     * doOnError logs without consuming the error, so the subscriber's onError still runs.
     */
    private fun Single<DeliveryEstimateInformationResponse>.logError():
            Single<DeliveryEstimateInformationResponse> {
        return doOnError(this@DeliveryEstimateViewModel::logUpdateError)
    }
    // endregion

    // region Logging
    private fun logUpdateError(error: Throwable) {
        Logger.d(error, "Failed to retrieve a delivery estimate")
    }
    // endregion
}
