/*
 * Exposes the unclaimed prizes and the outcome of a prize claim to observers through LiveData. At
 * construction it subscribes to the repository's unclaimed-prize stream and posts each list it
 * emits. claimPrize sends one claim at a time, and the claiming flag is cleared only when a
 * success or an error is posted. Both outcomes go into the same claim-result LiveData.
 * clearClaimResult resets it to null so each result is handled once.
 */
package app.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.PrizeClaimedEvent
import app.api.toErrorState
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class ClaimPrizeViewModel(
    private val repository: MarketingRepository,
    private val analytics: AnalyticsManager
) : BaseViewModel() {

    // Set while a claim request is in flight so a second claim is ignored
    private var claiming: Boolean = false
    private val prizesMutable = MutableLiveData<List<PrizeItem>>()
    private val prizes: LiveData<List<PrizeItem>> = prizesMutable
    private val claimResultMutable = MutableLiveData<SimpleApiResponse?>()
    private val claimResult: LiveData<SimpleApiResponse?> = claimResultMutable

    fun getClaimResult(): LiveData<SimpleApiResponse?> = claimResult
    fun getPrizes(): LiveData<List<PrizeItem>> = prizes

    /**
     * The flag is set on the calling thread. Because of observeOn, postClaimResult or
     * postClaimError clear it later on the main thread. A call made while a claim is pending
     * returns at once and is dropped, not queued. Logging runs in doOnSuccess and doOnError,
     * before the subscriber posts the outcome.
     */
    fun claimPrize(customerAppreciationPrize: PrizeItem) {
        if (claiming) return
        claiming = true

        addDisposable(
            repository.claimCustomerAppreciationPrize(customerAppreciationPrize)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnSuccess { logClaimSuccess(customerAppreciationPrize, it) }
                .doOnError { logClaimError(customerAppreciationPrize, it) }
                .subscribeBy(
                    onError = ::postClaimError,
                    onSuccess = { postClaimResult(customerAppreciationPrize, it) })
        )
    }

    private fun logFetchError(it: Throwable) {
        Timber.d(it, "Failed to retrieve customerAppreciationPrizes")
    }

    private fun postPrizes(prizes: List<PrizeItem>) {
        prizesMutable.postValue(prizes)
    }

    private fun logClaimSuccess(customerAppreciationPrize: PrizeItem, it: SimpleApiResponse) {
        Timber.i("Successfully claimed prize $customerAppreciationPrize")
    }

    private fun logClaimError(customerAppreciationPrize: PrizeItem, e: Throwable) {
        Timber.d(e, "Failed to claim prize $customerAppreciationPrize")
    }

    /**
     * Wraps the error as an error-state SimpleApiResponse so observers read a single result type for both
     * outcomes.
     */
    private fun postClaimError(it: Throwable) {
        claimResultMutable.postValue(it.toErrorState(false))
        // The next claimPrize call can go ahead only after this reset.
        claiming = false
    }

    private fun postClaimResult(customerAppreciationPrize: PrizeItem, it: SimpleApiResponse) {
        // Analytics are recorded only on success, before the result is posted and before the flag
        // is cleared.
        analytics.trackEvent(PrizeClaimedEvent(customerAppreciationPrize))
        claimResultMutable.postValue(it)
        claiming = false
    }

    /**
     * This does not touch the claiming flag, so it is safe to call while a claim is in flight.
     */
    fun clearClaimResult() {
        claimResultMutable.postValue(null)
    }

    /**
     * This block runs after every property initializer above, so prizesMutable already exists when
     * the stream first emits. Stream errors are only logged, so prizes keeps the last list it
     * received.
     */
    init {
        addDisposable(
            repository.loadUnclaimedPrizesStream().subscribeBy(
                onError = ::logFetchError,
                onNext = ::postPrizes
            )
        )
    }
}
