package pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Loads the past-order list for the screen through two subscriptions made at construction. The
 * first starts a delayed fetch of the order history and only logs whether it succeeded. The second
 * observes the cached orders and publishes every emitted list through pastOrders, so the screen's
 * data comes only from the cache.
 */
class PastOrdersViewModel(
    pastOrdersRepository: PastOrdersRepository
) : BaseViewModel() {

    private val pastOrdersData = MutableLiveData<List<PastOrder>>()
    val pastOrders: LiveData<List<PastOrder>> = pastOrdersData

    init {
        // The fetch's response is only logged and not stored; new orders reach the screen when the
        // cache emits them.
        addDisposable(
            pastOrdersRepository.fetchOrderHistoryWithDelay()
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnSuccess(::logSuccess)
                .doOnError(::logFailure)
                .subscribeBy()
        )
        addDisposable(
            pastOrdersRepository.observeCachedOrders()
                .subscribeBy(
                    onNext = ::storePastOrders
                )
        )
    }

    private fun logSuccess(loaded: SimpleApiResponse) {
        Timber.i("Successfully loaded past orders")
    }

    private fun logFailure(e: Throwable) {
        Timber.d(e, "Failed to load past orders")
    }

    /**
     * If several lists are posted before the main thread runs, LiveData delivers only the latest
     * one.
     */
    private fun storePastOrders(orders: List<PastOrder>) {
        // The cache is observed on the io scheduler, so the list is posted to the main thread.
        pastOrdersData.postValue(orders)
    }
}
