package app.marketing

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import app.base.BaseViewModel
import app.logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class GenericMarketingViewModel(marketingRepository: MarketingRepository): BaseViewModel() {
    private val mutableEvents = x_2<List<GenericMarketingEvent>>()
    val events: u_2<List<GenericMarketingEvent>> = mutableEvents

    init {
        addDisposable(
            marketingRepository.loadGenericEventStream()
                .subscribeBy(onError = ::onEventsError) { mutableEvents.l(it) }
        )
    }

    /**
     * Only logged, so events keeps the last emitted list, or stays unset if none arrived.
     */
    private fun onEventsError(error: Throwable) {
        Logger.d(error, "Failed to retrieve generic marketing event")
    }
}
