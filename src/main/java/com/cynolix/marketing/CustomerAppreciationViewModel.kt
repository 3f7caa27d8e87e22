/*
 * Exposes the current customer appreciation event and the list of unclaimed prizes from the
 * marketing repository as two LiveData streams. Each comes from its own subscription, so a failure
 * in one does not stop the other. A failure is only logged, and the affected stream keeps its last
 * posted value.
 */
package com.cynolix.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import gc.Logger
import io.reactivex.rxkotlin.subscribeBy

class CustomerAppreciationViewModel(
    marketingRepository: MarketingRepository)
    : BaseViewModel() {
    private val _event = MutableLiveData<CustomerAppreciationEvent>()
    val event: LiveData<CustomerAppreciationEvent> = _event

    private val _prizes = MutableLiveData<List<CustomerAppreciationPrize>>()
    val prizes: LiveData<List<CustomerAppreciationPrize>> = _prizes

    init {
        addDisposable(
            marketingRepository.observeCustomerAppreciationEvent()
                .subscribeBy(
                    onError = { e -> Logger.d(e, "Failed to retrieve customerAppreciationEvent") },
                    onNext = { events -> _event.postValue(events) }
                )
        )

        addDisposable(
            marketingRepository.observeUnclaimedPrizes()
                .subscribeBy(
                    onError = { e -> Logger.d(e, "Failed to retrieve customerAppreciationPrizes") },
                    onNext = { events -> _prizes.postValue(events) }
                )
        )
    }
}
