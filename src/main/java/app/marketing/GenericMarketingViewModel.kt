/*
 * Subscribes once, at construction, to the generic event stream and posts each emitted list to
 * events, so observers receive the whole list on every emission. The subscription goes to
 * addDisposable, and stream errors are only logged, so events keeps its last list.
 */
package app.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import timber.log.Timber
import io.reactivex.rxkotlin.subscribeBy

class GenericMarketingViewModel(marketingRepository: MarketingRepository): BaseViewModel() {
    private val mutableEvents = MutableLiveData<List<GenericMarketingEvent>>()
    val events: LiveData<List<GenericMarketingEvent>> = mutableEvents

    init {
        addDisposable(
            marketingRepository.loadGenericEventStream()
                .subscribeBy(onError = ::onEventsError) { mutableEvents.postValue(it) }
        )
    }

    private fun onEventsError(error: Throwable) {
        Timber.d(error, "Failed to retrieve generic marketing event")
    }
}
