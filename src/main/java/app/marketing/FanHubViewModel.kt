package app.marketing

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import app.base.BaseViewModel
import app.logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class FanHubViewModel(marketingRepository: MarketingRepository): BaseViewModel() {
    private val mutableEvent = x_2<FanHubEvent>()
    val event: u_2<FanHubEvent> = mutableEvent

    init {
        addDisposable(
            marketingRepository.loadFanHubPrizeStream()
                .subscribeBy(onError = ::onEventError) { mutableEvent.l(it) }
        )
    }

    /**
     * A failure is only logged, so event keeps its previous value or stays unset.
     */
    private fun onEventError(error: Throwable) {
        Logger.d(error, "Failed to retrieve fanHubEvent")
    }
}
