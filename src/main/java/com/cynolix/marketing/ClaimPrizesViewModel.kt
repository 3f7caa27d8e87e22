/*
 * Shows the user's unclaimed prizes and lets them claim one prize at a time, reporting each
 * outcome through claimResults. A flag is set before the claim request and cleared in both the
 * success and error handlers. Overlapping calls therefore return without effect, so each accepted
 * claim yields one result. A successful claim is tracked in analytics before its result is posted,
 * and clearClaimResult posts null once the screen has handled it.
 */
package com.cynolix.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import c9.Analytics2
import c9.PrizeClaimedEvent
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import g9.ApiResult
import g9.ApiSuccess
import gc.Logger
import io.reactivex.rxkotlin.subscribeBy

class ClaimPrizesViewModel(
    private val marketingRepository: MarketingRepository,
    private val analytics: Analytics2)
    : BaseViewModel() {
    /**
     * For example, claimPrize(A) followed by claimPrize(B) before A finishes sends only A; B is
     * dropped with no result posted.
     */
    private var claimInProgress = false

    private val _prizes = MutableLiveData<List<CustomerAppreciationPrize>>()
    val prizes: LiveData<List<CustomerAppreciationPrize>> = _prizes

    private val _claimResults = MutableLiveData<ApiResult>()
    val claimResults: LiveData<ApiResult> = _claimResults

    init {
        // Errors are only logged; after an error the stream ends and prizes keeps its last list.
        addDisposable(
            marketingRepository.observeUnclaimedPrizes()
                .subscribeBy(
                    onError = { e -> Logger.d(e, "Failed to retrieve customerAppreciationPrizes") },
                    onNext = { events -> _prizes.postValue(events) }
                )
        )
    }

    private fun setClaimInProgress(value: Boolean) {
        claimInProgress = value
    }

    private fun logClaimSuccess(customerAppreciationPrize: CustomerAppreciationPrize, result: ApiSuccess) {
        Logger.e("Successfully claimed prize $customerAppreciationPrize")
    }

    private fun logClaimFailure(customerAppreciationPrize: CustomerAppreciationPrize, e: Throwable) {
        Logger.d(e, "Failed to claim prize $customerAppreciationPrize")
    }

    fun claimPrize(customerAppreciationPrize: CustomerAppreciationPrize) {
        // Prevent duplicate claim requests
        if (claimInProgress) return

        setClaimInProgress(true)
        // The doOn hooks run before the subscribe handlers, so a claim is logged before analytics
        // and before its result is posted.
        addDisposable(
            marketingRepository.claimCustomerAppreciationPrize(customerAppreciationPrize)
                    .applySchedulers()
                    .doOnSuccess { result -> logClaimSuccess(customerAppreciationPrize, result) }
                    .doOnError { e -> logClaimFailure(customerAppreciationPrize, e) }
                    .subscribeBy(
                            onError = { e ->
                                _claimResults.postValue(SimpleApiException(e))
                                setClaimInProgress(false)
                            },
                            onSuccess = { result ->
                                analytics.track(PrizeClaimedEvent(customerAppreciationPrize))
                                _claimResults.postValue(result)
                                setClaimInProgress(false)
                            }
                    )
        )
    }

    fun clearClaimResult() {
        // Posted rather than set, so observers receive the null on a later main-loop pass.
        _claimResults.postValue(null)
    }
}
