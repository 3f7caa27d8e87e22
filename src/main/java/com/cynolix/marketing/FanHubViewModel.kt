/*
 * Mirrors the repository's fan hub stream into fanHub, posting each emission as it arrives; an
 * error is only logged and leaves the last posted event in place.
 */
package com.cynolix.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import gc.Logger
import io.reactivex.rxkotlin.subscribeBy

class FanHubViewModel(
    marketingRepository: MarketingRepository)
    : BaseViewModel() {
    private val _fanHub = MutableLiveData<FanHubEvent>()
    val fanHub: LiveData<FanHubEvent> = _fanHub

    init {
        addDisposable(
            marketingRepository.observeFanHubPrize()
                .subscribeBy(
                    onError = { e -> Logger.d(e, "Failed to retrieve fanHubEvent") },
                    onNext = { events -> _fanHub.postValue(events) }
                )
        )
    }
}
