/*
 * Subscribes once, at construction, to the fan hub prize stream and republishes each emitted event
 * through LiveData with postValue. The subscription goes to addDisposable, and errors are only
 * logged, so event keeps its last value.
 */
package app.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import timber.log.Timber
import io.reactivex.rxkotlin.subscribeBy

class FanHubViewModel(marketingRepository: MarketingRepository): BaseViewModel() {
    private val mutableEvent = MutableLiveData<FanHubEvent>()
    val event: LiveData<FanHubEvent> = mutableEvent

    init {
        addDisposable(
            marketingRepository.loadFanHubPrizeStream()
                .subscribeBy(onError = ::onEventError) { mutableEvent.postValue(it) }
        )
    }

    private fun onEventError(error: Throwable) {
        Timber.d(error, "Failed to retrieve fanHubEvent")
    }
}
