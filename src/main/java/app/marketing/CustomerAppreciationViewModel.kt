package app.marketing

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import app.base.BaseViewModel
import app.logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class CustomerAppreciationViewModel(marketingRepository: MarketingRepository): BaseViewModel() {
    private val mutableEvent = x_2<CustomerAppreciationEvent>()
    val event: u_2<CustomerAppreciationEvent> = mutableEvent

    private val mutablePrizes = x_2<List<UnclaimedPrize>>()
    val prizes: u_2<List<UnclaimedPrize>> = mutablePrizes

    /**
     * Both subscriptions go through addDisposable, so they share this view model's lifetime. Each
     * has its own error handler, so one stream failing leaves the other running.
     */
    init {
        addDisposable(
            marketingRepository.loadCustomerAppreciationStream()
                .subscribeBy(onError = ::onEventError) { mutableEvent.l(it) }
        )

        addDisposable(
            marketingRepository.loadUnclaimedPrizesStream()
                .subscribeBy(onError = ::onPrizesError) { mutablePrizes.l(it) }
        )
    }

    /**
     * Errors are only logged, so event keeps its last value, or stays unset.
     */
    private fun onEventError(error: Throwable) {
        Logger.d(error, "Failed to retrieve customerAppreciationEvent")
    }

    private fun onPrizesError(error: Throwable) {
        Logger.d(error, "Failed to retrieve customerAppreciationPrizes")
    }
}
