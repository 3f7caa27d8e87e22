/*
 * Holds marketing messages and operational status as LiveData, each filled by a repository stream
 * subscribed once at construction. refresh only starts a load; it publishes nothing itself.
 */
package com.cynolix.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy

class MarketingMessagesViewModel(
    private val marketingRepository: MarketingRepository
) : BaseViewModel() {

    private val mutableMessages = MutableLiveData<List<MarketingMessage>>()
    val messages: LiveData<List<MarketingMessage>> = mutableMessages

    private val mutableStatus = MutableLiveData<MarketingStatus>()
    val status: LiveData<MarketingStatus> = mutableStatus

    init {
        addDisposable(
            marketingRepository.observeMarketingImages()
                .subscribeBy(
                    onNext = { mutableMessages.value = it }
                )
        )

        addDisposable(
            marketingRepository.observeOperationalMessage()
                .subscribeBy(
                    onNext = { mutableStatus.value = it }
                )
        )
    }

    /**
     * Every call adds one more subscription, and all are kept until the view model's disposables
     * are cleared.
     */
    fun refresh() {
        addDisposable(
            marketingRepository.loadMarketingMessages()
                .subscribeBy()
        )
    }
}
