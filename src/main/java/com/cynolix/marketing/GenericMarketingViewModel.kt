package com.cynolix.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import gc.Logger
import io.reactivex.rxkotlin.subscribeBy

class GenericMarketingViewModel(marketingRepository: MarketingRepository) : BaseViewModel() {

    private val mutableItems = MutableLiveData<List<GenericMarketingEvent>>()
    val items: LiveData<List<GenericMarketingEvent>> = mutableItems

    /**
     * Each emission replaces the whole list, and the value is posted, so emissions may arrive on
     * any thread. After an error the last list stays; before any emission items holds
     * nothing.
     */
    init {
        addDisposable(
            marketingRepository.observeGenericEvents()
                .subscribeBy(
                    onError = { error ->
                        Logger.error(error, "Failed to retrieve generic marketing event")
                    },
                    onNext = { items ->
                        mutableItems.postValue(items)
                    }
                )
        )
    }
}
