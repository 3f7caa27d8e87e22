/*
 * Publishes order summaries from the repository's stream and sends check-in requests, exposing
 * each outcome through checkInResult. Every finished check-in, successful or failed, posts its
 * result and then starts a fresh repository fetch of the orders.
 */
package app.elvetro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.ElvetroCheckInEvent
import app.api.SimpleApiResponse
import app.api.toErrorState
import app.base.BaseViewModel
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

/**
 * Holds the customer's elvetro orders and runs check-in, allowing only one check-in request at a
 * time.
 */
class ElvetroOrderViewModel(
    private val elvetroOrderRepository: ElvetroOrderRepository,
    private val analytics: AnalyticsManager
) : BaseViewModel() {
    /**
     * Filled with postValue, so updates from the order stream may come from any thread.
     */
    private val mutableElvetroOrders = MutableLiveData<List<ElvetroOrderSummary>>()
    val elvetroOrders: LiveData<List<ElvetroOrderSummary>> = mutableElvetroOrders

    /**
     * Holds the SimpleApiResponse on success, an error state built from the failure, or
     * null after clearCheckInResult.
     */
    private val mutableCheckInResult = MutableLiveData<SimpleApiResponse?>()
    val checkInResult: LiveData<SimpleApiResponse?> = mutableCheckInResult
    /**
     * Set in checkIn before the request starts and cleared in doFinally, which runs after the
     * main-thread success or error.
     */
    private var checkingIn = false

    /**
     * An error ends this stream and is only logged, so later order changes are no longer posted to
     * elvetroOrders.
     */
    init {
        addDisposable(
            elvetroOrderRepository
                .observeElvetroOrders()
                .subscribeBy(
                    onNext = { postElvetroOrders(it) },
                    onError = { logFetchError(it) }
                )
        )
    }

    private fun logFetchError(it: Throwable) {
        Timber.d(it, "Failed to retrieve elvetroOrders")
    }

    private fun postElvetroOrders(it: List<ElvetroOrderSummary>) {
        mutableElvetroOrders.postValue(it)
    }

    private fun logCheckInSuccess(
        elvetroOrder: ElvetroOrderSummary,
        result: SimpleApiResponse
    ) {
        Timber.i("Successfully checked in for elvetroOrder $elvetroOrder")
    }

    private fun logCheckInFailure(elvetroOrder: ElvetroOrderSummary, e: Throwable) {
        Timber.d(e, "Failed to check in for elvetroOrder $elvetroOrder")
    }

    private fun resetCheckingIn() {
        checkingIn = false
    }

    private fun postCheckInError(it: Throwable) {
        // The error state goes into the same SimpleApiResponse? slot as a success, so observers
        // read one type for both outcomes.
        mutableCheckInResult.postValue(it.toErrorState(false))
        refreshElvetroOrders()
    }

    private fun postCheckInResult(result: SimpleApiResponse) {
        mutableCheckInResult.postValue(result)
        refreshElvetroOrders()
    }

    /**
     * Nothing is done with the fetch's result here; it is held only through addDisposable.
     */
    private fun refreshElvetroOrders() {
        addDisposable(
            elvetroOrderRepository
                .fetchElvetroOrders()
                .subscribeBy()
        )
    }

    /**
     * Calls made while a request is in flight are dropped without notice. Two quick taps therefore
     * give one request and one analytics event, and the event fires before the request.
     */
    fun checkIn(elvetroOrder: ElvetroOrderSummary) {
        if (!checkingIn) {
            checkingIn = true
            analytics.trackEvent(ElvetroCheckInEvent(elvetroOrder.storeId))
            // observeOn moves every later step to the main thread, so the logging, the flag reset
            // and the result posts all run there.
            addDisposable(
                elvetroOrderRepository
                    .checkIn(elvetroOrder)
                    .observeOn(AndroidSchedulers.mainThread())
                    .withLoadingSingle()
                    .doOnSuccess { logCheckInSuccess(elvetroOrder, it) }
                    .doOnError { logCheckInFailure(elvetroOrder, it) }
                    .doFinally { resetCheckingIn() }
                    .subscribeBy(
                        onSuccess = { postCheckInResult(it) },
                        onError = { postCheckInError(it) }
                    )
            )
        }
    }

    /**
     * Clears only the last outcome. A request still in flight posts its own result later.
     */
    fun clearCheckInResult() {
        mutableCheckInResult.postValue(null)
    }
}
