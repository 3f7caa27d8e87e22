package pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import k7.a_2

class PastOrdersViewModel(
    pastOrdersRepository: PastOrdersRepository
) : BaseViewModel() {

    private val pastOrdersData = MutableLiveData<List<PastOrderDetailsItem>>()
    val pastOrders: LiveData<List<PastOrderDetailsItem>> = pastOrdersData

    init {
        // The fetch result is only logged, never stored here. pastOrders is fed solely by
        // observeCachedOrders below.
        addDisposable(
            pastOrdersRepository.fetchOrderHistoryWithDelay()
                .withLoadingSingle()
                .doOnSuccess(::logSuccess)
                .doOnError(::logFailure)
                .subscribeBy()
        )
        // Each emission from the cache replaces the whole published list.
        addDisposable(
            pastOrdersRepository.observeCachedOrders()
                .subscribeBy(
                    onNext = ::storePastOrders
                )
        )
    }

    private fun logSuccess(loaded: SimpleApiResponse) {
        a_2.a.i("Successfully loaded past orders")
    }

    private fun logFailure(e: Throwable) {
        a_2.a.d(e, "Failed to load past orders")
    }

    private fun storePastOrders(orders: List<PastOrderDetailsItem>) {
        // Setting value rather than calling postValue requires this to run on the main thread.
        pastOrdersData.value = orders
    }
}
