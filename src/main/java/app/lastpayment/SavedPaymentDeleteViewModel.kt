/*
 * Deletes a saved payment through the repository and exposes the outcome as LiveData. On success
 * the result is the SimpleApiResponse; on failure it is a SimpleApiException wrapping the error.
 * On success the payment is first dropped from checkout state and the last-used store, then the
 * removal is logged, then the result is published. Callers observe result and call clearResult
 * once they have handled it.
 */
package app.lastpayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ResultProvider
import com.cynolix.utils.SimpleApiException
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import app.checkout.PaymentState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class SavedPaymentDeleteViewModel(
    private val savedPaymentRepository: SavedPaymentRepository,
    private val checkoutInfoCache: PaymentState,
    private val lastUsedPaymentStorage: LastPaymentStore
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<ResultProvider?>()

    val result: LiveData<ResultProvider?> = mutableResult

    fun removeSavedPaymentById(id: String) {

        // observeOn the main thread comes before every callback, so setting the LiveData value
        // directly is valid.
        addDisposable(savedPaymentRepository.deleteSavedPayment(id)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .doOnSuccess { onRemoveSucceeded(id, it) }
            .doOnSuccess { logRemovalSuccess(id, it) }
            .doOnError { logRemovalError(id, it) }
            .subscribeBy(
                onSuccess = { postResult(it) },
                onError = { postError(it) }
            )
        )
    }

    private fun onRemoveSucceeded(
        id: String,
        result: SimpleApiResponse?
    ) {
        clearCachedPayment(id)
    }

    private fun logRemovalSuccess(
        id: String,
        result: SimpleApiResponse?
    ) {
        Timber.i("Successfully removed saved payment $id")
    }

    private fun logRemovalError(id: String, error: Throwable) {
        Timber.d(error, "Failed to remove saved payment $id")
    }

    private fun postError(error: Throwable) {
        mutableResult.value = SimpleApiException(error)
    }

    private fun postResult(result: SimpleApiResponse?) {
        mutableResult.value = result
    }

    fun clearResult() {
        // Null lets observers tell that the result was handled, since LiveData redelivers its last
        // value to new observers.
        mutableResult.value = null
    }


    /**
     * Checkout payment info is cleared only when it refers to the deleted id; the last-used id is
     * forgotten either way.
     */
    private fun clearCachedPayment(id: String) {
        val paymentInfo = checkoutInfoCache.paymentInfo
        if (paymentInfo?.savedPayment?.id == id) {
            checkoutInfoCache.paymentInfo = null
        }
        lastUsedPaymentStorage.forgetPaymentId(id)
    }
}
