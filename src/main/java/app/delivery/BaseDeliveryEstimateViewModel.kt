/*
 * Loads a delivery estimate through the OrderStarter and publishes the outcome as LiveData for the
 * UI. loadDeliveryEstimate builds an Rx chain that switches to the main thread and logs success or
 * failure. It then writes either the response or an error response mapped from the throwable into
 * result, handing the subscription to addDisposable. The current estimate lives in a separate
 * LiveData that only subclasses can write, and clearResult resets result to null between loads.
 */
package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.api.toErrorState
import app.base.BaseViewModel
import com.cynolix.delivery.DeliveryEstimateInformation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Holds the current delivery estimate and loads delivery estimates through the [OrderStarter],
 * exposing the outcome as [result].
 */
abstract class BaseDeliveryEstimateViewModel(
    private val startOrder: OrderStarter
) : BaseViewModel() {

    /**
     * Protected so subclasses can set the estimate; loadDeliveryEstimate never writes it.
     */
    protected val mutableDeliveryEstimate = MutableLiveData<DeliveryEstimateInformation>()
    val deliveryEstimate: LiveData<DeliveryEstimateInformation> = mutableDeliveryEstimate

    private val mutableResult = MutableLiveData<SimpleApiResponse?>()
    val result: LiveData<SimpleApiResponse?> = mutableResult

    fun loadDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation) {
        val storeId = deliveryEstimateInformation.storeId

        // observeOn comes before the callbacks so the later LiveData value assignments, which must
        // happen on the main thread, run there.
        val single = startOrder.getDeliveryEstimate(deliveryEstimateInformation)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnSuccess { logStoreLoadSuccess(storeId, it) }
                .doOnError { logStoreLoadFailure(storeId, it) }

        addDisposable(single.subscribeBy(
                onError = { postError(it) },
                onSuccess = { postResult(it) }
        ))
    }

    private fun logStoreLoadSuccess(storeId: Int, response: SimpleApiResponse) {
        Timber.i("Successfully loaded store $storeId for delivery")
    }

    private fun logStoreLoadFailure(storeId: Int, e: Throwable) {
        Timber.d(e, "Failed to load store $storeId")
    }

    private fun postError(it: Throwable) {
        // Failures are mapped to an error SimpleApiResponse so observers of result get a
        // SimpleApiResponse for both outcomes.
        mutableResult.value = it.toErrorState(false)
    }

    private fun postResult(it: SimpleApiResponse) {
        mutableResult.value = it
    }

    /**
     * Resetting to null keeps LiveData from redelivering an already handled response to observers
     * that attach later.
     */
    fun clearResult() {
        mutableResult.value = null
    }
}
