/*
 * Exposes the customer appreciation event and the list of unclaimed prizes as LiveData, each fed
 * from its own repository stream that is subscribed once at construction. postValue accepts
 * emissions from any thread. Both subscriptions go to addDisposable. An error is only logged at
 * debug level, so the affected LiveData keeps its last value or stays unset.
 */
package app.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import timber.log.Timber
import io.reactivex.rxkotlin.subscribeBy

class CustomerAppreciationViewModel(marketingRepository: MarketingRepository): BaseViewModel() {
    private val mutableEvent = MutableLiveData<CustomerAppreciationEvent>()
    val event: LiveData<CustomerAppreciationEvent> = mutableEvent

    private val mutablePrizes = MutableLiveData<List<PrizeItem>>()
    val prizes: LiveData<List<PrizeItem>> = mutablePrizes

    init {
        addDisposable(
            marketingRepository.loadCustomerAppreciationStream()
                .subscribeBy(onError = ::onEventError) { mutableEvent.postValue(it) }
        )

        addDisposable(
            marketingRepository.loadUnclaimedPrizesStream()
                .subscribeBy(onError = ::onPrizesError) { mutablePrizes.postValue(it) }
        )
    }

    private fun onEventError(error: Throwable) {
        Timber.d(error, "Failed to retrieve customerAppreciationEvent")
    }

    private fun onPrizesError(error: Throwable) {
        Timber.d(error, "Failed to retrieve customerAppreciationPrizes")
    }
}
