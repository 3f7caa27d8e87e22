/*
 * Drives the delivery-estimate and order-start flows and mirrors the current order session.
 * Estimate fetches and location updates go through DeliveryRepository, while order starts and
 * estimate submissions go through OrderStarter. Each of those chains switches to the main thread,
 * attaches a loading hook and is registered with addDisposable. The session stream is subscribed
 * in init and republished on orderSessionData. The two clear methods post null, so observers of
 * the estimate streams must accept null.
 */
package app.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.toErrorState
import app.api.ApiResponse
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import app.delivery.OrderStarter
import app.delivery2.DeliveryEstimateInformationResponse
import timber.log.Timber
import app.ordersession.OrderSessionRepository

import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

/**
 * Results go to two streams. Starting or submitting an order posts to estimateResultData, and
 * fetching or updating an estimate posts to estimateUpdateData. Errors are wrapped in
 * error responses, so each stream carries one type for both outcomes. Every subscription is
 * tied to addDisposable.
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

    private val estimateUpdate = MutableLiveData<ApiResponse>()
    val estimateUpdateData: LiveData<ApiResponse> = estimateUpdate

    private var loadingFlag = false

    var isLoading: Boolean
        get() = loadingFlag
        set(value) { loadingFlag = value }

    /**
     * Because this subscribes in init, every session emission from construction onward reaches
     * orderSessionData. postValue hands the value to the main thread itself, which is why this
     * chain has no observeOn.
     */
    init {
        observeSession(orderSessionRepository)
    }

    /**
     * Posting null drops the last response, which LiveData would otherwise replay to an observer
     * that attaches later.
     */
    fun clearEstimate() {
        estimateResult.postValue(null)
    }

    // region Operations
    fun fetchDeliveryEstimate() {
        // The stored location is flat-mapped into an estimate request for that location and its
        // driver instructions, and the response lands in estimateUpdate. A failure at either stage
        // is logged once and posted as an error state. The loading hooks are split:
        // withLoadingOnSubscribe sits on the inner stored-location fetch and withLoadingOnResult
        // on the whole chain.
        fetchStoredLocation()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingOnResult()
            .logError()
            .subscribeBy(
                onError = this::postFetchError,
                onSuccess = this::postFetchResult
            )
            .addDisposable()
    }

    /**
     * Errors from OrderStarter are not logged; they go straight to estimateResult as error states.
     */
    fun startOrderSession(orderSession: OrderSession) {
        startOrder.startOrder(orderSession)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = this::postSessionError,
                onSuccess = this::postSessionResult
            )
            .addDisposable()
    }

    fun startOrderForStore(store: Store, orderType: OrderType) {
        startOrder.startOrderForStore(store, orderType)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = this::postStoreOrderError,
                onSuccess = this::postStoreOrderResult
            )
            .addDisposable()
    }

    /**
     * driverInstructions defaults to null and is passed on unchanged. The result replaces whatever
     * estimateUpdate held, the same stream that fetchDeliveryEstimate posts to.
     */
    fun updateDeliveryLocation(deliveryLocation: DeliveryLocation, driverInstructions: String? = null) {
        deliveryRepository.fetchDeliveryEstimate(deliveryLocation, driverInstructions)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .logError()
            .subscribeBy(
                onError = this::postUpdateError,
                onSuccess = this::postUpdateResult
            )
            .addDisposable()
    }

    fun clearEstimateData() {
        // Same reset as clearEstimate, applied to estimateUpdate instead.
        estimateUpdate.postValue(null)
    }

    /**
     * Posts to estimateResult rather than estimateUpdate, because its result comes from
     * OrderStarter as a SimpleApiResponse.
     */
    fun submitDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation) {
        startOrder.getDeliveryEstimate(deliveryEstimateInformation)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = this::postSubmitError,
                onSuccess = this::postSubmitResult
            )
            .addDisposable()
    }
    // endregion

    // region Private actions
    private fun observeSession(orderSessionRepository: OrderSessionRepository) {
        orderSessionRepository.observeSession()
            .subscribeBy(onNext = this::postOrderSession)
            .addDisposable()
    }

    private fun postOrderSession(orderSession: OrderSession) {
        orderSessionResult.postValue(orderSession)
    }

    /**
     * Every error handler in this class builds its state with toErrorState(false), so both streams
     * carry errors in one form.
     */
    private fun postSessionError(error: Throwable) {
        estimateResult.postValue(error.toErrorState(false))
    }

    private fun postSessionResult(result: SimpleApiResponse) {
        estimateResult.postValue(result)
    }

    private fun postStoreOrderError(error: Throwable) {
        estimateResult.postValue(error.toErrorState(false))
    }

    private fun postStoreOrderResult(result: SimpleApiResponse) {
        estimateResult.postValue(result)
    }

    private fun postFetchError(error: Throwable) {
        estimateUpdate.postValue(error.toErrorState(false))
    }

    private fun postFetchResult(result: DeliveryEstimateInformationResponse) {
        estimateUpdate.postValue(result)
    }

    private fun postUpdateError(error: Throwable) {
        estimateUpdate.postValue(error.toErrorState(false))
    }

    private fun postUpdateResult(result: DeliveryEstimateInformationResponse) {
        estimateUpdate.postValue(result)
    }

    private fun postSubmitError(error: Throwable) {
        estimateResult.postValue(error.toErrorState(false))
    }

    private fun postSubmitResult(result: SimpleApiResponse) {
        estimateResult.postValue(result)
    }

    // Loads the stored location and requests an estimate for it
    private fun fetchStoredLocation(): Single<DeliveryEstimateInformationResponse> {
        return deliveryRepository.fetchStoredLocations()
            .withLoadingOnSubscribe()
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
     * Only the fetch and update estimate chains use this; the order-start and submit chains have
     * no logging step.
     */
    private fun Single<DeliveryEstimateInformationResponse>.logError():
            Single<DeliveryEstimateInformationResponse> {
        return doOnError(this@DeliveryEstimateViewModel::logUpdateError)
    }
    // endregion

    // region Logging
    private fun logUpdateError(error: Throwable) {
        Timber.d(error, "Failed to retrieve a delivery estimate")
    }
    // endregion
}
