/*
 * Exposes the repository's combined cached order data as LiveData and starts that one load as soon
 * as the view model is constructed. A success is posted to orderDetail, while a failure is only
 * logged as a warning, so orderDetail then never gets a value. The subscription is registered
 * through addDisposable.
 */
package pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PastOrderDetailsViewModel(pastOrdersRepository: PastOrdersRepository) : BaseViewModel() {
    private val mutableOrderDetail = MutableLiveData<PastOrderDetailsResult>()
    val orderDetail: LiveData<PastOrderDetailsResult> = mutableOrderDetail

    private fun logLoadError(throwable: Throwable) {
        Timber.w(throwable, "Failed to load order details")
    }

    init {
        val cachedOrders = pastOrdersRepository.zipCachedOrders()
            .subscribeBy(
                onError = ::logLoadError,
                onSuccess = { mutableOrderDetail.postValue(it) }
            )
        addDisposable(cachedOrders)
    }
}
