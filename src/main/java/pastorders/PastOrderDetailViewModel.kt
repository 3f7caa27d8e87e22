/*
 * Loads one past order's details from the repository and exposes the outcome as nullable LiveData.
 * loadDetails fetches the details, moves to the main thread, applies the base class's loading
 * wrapper and logs the outcome. It then posts either the loaded value or a PastOrderDetailsError
 * wrapping the throwable, so observers read both outcomes from one stream. clearDetails posts null
 * to reset it, and the subscription is registered through addDisposable.
 */
package pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PastOrderDetailViewModel(private val pastOrdersRepository: PastOrdersRepository) : BaseViewModel() {

    private val mutableDetails = MutableLiveData<PastOrderDetailsLoaded?>()
    val details: LiveData<PastOrderDetailsLoaded?> = mutableDetails

    fun loadDetails(ticketNumber: String) {
        addDisposable(
            pastOrdersRepository.fetchOrderDetails(ticketNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnSuccess { logLoadSuccess(ticketNumber, it) }
                .doOnError { logLoadError(ticketNumber, it) }
                .subscribeBy(
                    onError = ::postError,
                    onSuccess = ::postSuccess
                )
        )
    }

    fun clearDetails() {
        mutableDetails.postValue(null)
    }

    private fun logLoadSuccess(ticketNumber: String, loaded: PastOrderDetailsLoaded) {
        Timber.i("Successfully loaded past order details for $ticketNumber")
    }

    private fun logLoadError(ticketNumber: String, throwable: Throwable) {
        Timber.e(throwable, "Failed to load past order details for $ticketNumber")
    }

    private fun postError(throwable: Throwable) {
        // Errors share the LiveData with successes, so observers must check the subtype before
        // using the value.
        mutableDetails.postValue(PastOrderDetailsError(throwable))
    }

    private fun postSuccess(loaded: PastOrderDetailsLoaded) {
        mutableDetails.postValue(loaded)
    }
}
