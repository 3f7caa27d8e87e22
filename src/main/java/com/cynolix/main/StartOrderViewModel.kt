/*
 * Connects the start-order screen to the delivery and order-session sources, turning Rx results
 * into LiveData that the screen observes. Delivery estimates, whether built from stored locations
 * or from a location the user enters, share one stream. Pickup starts use a second stream and the
 * current order session a third. Each request runs on the io scheduler and is observed on the main
 * thread. It reaches the UI either as the response or as a SimpleApiException wrapping the
 * failure.
 */
package com.cynolix.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.delivery2.DeliveryEstimateInformationResponse
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.ordersession.OrderSession
import app.ordersession.OrderSessionRepository
import app.delivery.OrderStarter
import com.cynolix.utils.SimpleApiException
import app.api.ApiResult
import timber.log.Timber
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartOrderViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val startOrder: OrderStarter,
    orderSessionRepository: OrderSessionRepository) : BaseViewModel()
{
    var started: Boolean = false

    /**
     * Shared by fetchDeliveryEstimate and requestDeliveryEstimate, so observers cannot tell which
     * path produced a value; clearDeliveryEstimate posts null so a handled estimate is not shown
     * again.
     */
    private val _deliveryEstimateEvents = MutableLiveData<ApiResult>()
    val deliveryEstimateEvents: LiveData<ApiResult> = _deliveryEstimateEvents

    private val _pickupEvents = MutableLiveData<ApiResult>()
    val pickupEvents: LiveData<ApiResult> = _pickupEvents

    private val _orderSessionEvents = MutableLiveData<OrderSession>()
    val orderSessionEvents: LiveData<OrderSession> = _orderSessionEvents

    init {
        // Each emitted session is posted unchanged; the subscription is registered with
        // addDisposable.
        addDisposable(orderSessionRepository.observeSession().subscribeBy(onNext = { _orderSessionEvents.postValue(it) }))
    }

    private fun createDeliveryEstimate(information: DeliveryEstimateInformation): Single<DeliveryEstimateInformationResponse> = deliveryRepository.fetchDeliveryEstimate(information.deliveryLocation, information.driverInstructions)

    private fun logDeliveryEstimateFailure(e: Throwable) = Timber.d(e, "Failed to retrieve a delivery estimate")

    // region Retrieve stored delivery estimate

    fun clearDeliveryEstimate() = _deliveryEstimateEvents.postValue(null)

    fun fetchDeliveryEstimate()
    {
        // The estimate call starts only after stored locations emit. An error at either step skips
        // the rest, is logged, and is then posted wrapped in SimpleApiException.
        addDisposable(
            deliveryRepository.fetchStoredLocations().subscribeOn(Schedulers.io())
                .flatMap(::createDeliveryEstimate)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(::logDeliveryEstimateFailure)
                .subscribeBy(
                    onError = { _deliveryEstimateEvents.postValue(SimpleApiException(it)) },
                    onSuccess = { _deliveryEstimateEvents.postValue(it) }
                )
        )
    }

    // endregion

    // region Request a new delivery estimate

    private fun logRetrieveEstimateFailure(e: Throwable) = Timber.d(e, "Failed to retrieve a delivery estimate")

    /**
     * Posts results the same way as fetchDeliveryEstimate but skips stored locations, sending the
     * given location and optional instructions straight to the repository.
     */
    fun requestDeliveryEstimate(deliveryLocation: DeliveryLocation, driverInstructions: String?)
    {
        addDisposable(
            deliveryRepository.fetchDeliveryEstimate(deliveryLocation, driverInstructions)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(::logRetrieveEstimateFailure)
                .subscribeBy(
                    onError = { _deliveryEstimateEvents.postValue(SimpleApiException(it)) },
                    onSuccess = { _deliveryEstimateEvents.postValue(it) }
                )
        )
    }

    // endregion

    // region Start a pickup order

    fun clearPickupEvent() = _pickupEvents.setValue(null)

    /**
     * Success and wrapped failure both go to pickupEvents, and unlike the estimate calls no
     * failure is logged here. clearPickupEvent resets with setValue, which acts at once but must
     * run on the main thread, while results here use postValue and arrive on a later main-loop
     * pass.
     */
    fun startPickupOrder(orderSession: OrderSession)
    {
        addDisposable(
            startOrder.startOrder(orderSession)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { _pickupEvents.postValue(SimpleApiException(it)) },
                    onSuccess = { _pickupEvents.postValue(it) }
                )
        )
    }

    // endregion
}
