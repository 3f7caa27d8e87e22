/*
 * Holds gift-card state for the entry dialog. From construction it mirrors the repository's cards
 * into giftCards. redeemCard fetches through GiftCardFetcher, then asks the repository to verify
 * and add the card. The outcome is published on cardResult, and the caller must reset it with
 * clearResult. checkBalance removes a card through the repository. Both flows record analytics
 * events, and their subscriptions are registered with addDisposable.
 */
package app.giftcards

import app.analytics.AnalyticsManager
import app.analytics.GiftCardAddedEvent
import app.analytics.GiftCardRemovedEvent
import app.analytics.GiftCardDeniedEvent
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.api.DataApiResponse
import com.cynolix.utils.SimpleApiException
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import app.base.GiftCardFetcher
import com.cynolix.api.models.GiftCard
import com.cynolix.giftcards.GiftCardRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class GiftCardViewModel(
    private val giftCardRepository: GiftCardRepository,
    private val attestation: GiftCardFetcher,
    private val analytics: AnalyticsManager
) : BaseViewModel() {

    private val _giftCards = MutableLiveData<List<GiftCard2>>()
    val giftCards: LiveData<List<GiftCard2>> = _giftCards

    /** Result of adding a card; set back to null once it has been handled */
    private val _cardResult = MutableLiveData<ApiResult?>()
    /**
     * Holds either the successful response or a SimpleApiException wrapping the failure.
     */
    val cardResult: LiveData<ApiResult?> = _cardResult

    /** Result of [checkBalance] */
    private val _discountResult = MutableLiveData<Any?>()
    private val discountResult: LiveData<Any?> = _discountResult

    init {
        // Subscribed at construction, so the list can be ready before any screen observes.
        // LiveData hands the latest list to later observers.
        addDisposable(giftCardRepository.observeCards()
            .subscribeBy(onNext = ::handleGiftCardsLoaded))
    }

    //region ==================== Event Handlers ====================

    private fun handleGiftCardsLoaded(cards: List<GiftCard2>) {
        // Uses postValue because this subscription has no observeOn, so emissions may arrive off
        // the main thread.
        _giftCards.postValue(cards)
    }

    private fun postLoadError(throwable: Throwable) {
        _discountResult.postValue(SimpleApiException(throwable))
    }

    private fun onRedeemSuccess(giftCardDiscount: GiftCardDiscount, result: SimpleApiResponse) {
        analytics.trackEvent(GiftCardRemovedEvent(giftCardDiscount))
        _discountResult.postValue(result)
    }

    private fun onRedeemError(cardNumber: String, throwable: Throwable) {
        val error = SimpleApiException(throwable)
        analytics.trackEvent(GiftCardDeniedEvent(cardNumber, error.concatErrorMessages()))
        // Direct assignment works here because the redeem chain observes on the main thread.
        _cardResult.value = error
    }

    private fun onRedeemResult(cardNumber: String, result: DataApiResponse<*>) {
        // The cast expects the response data to be a GiftCard. Its amount is sent with the added
        // event.
        val data = result.data as GiftCard
        analytics.trackEvent(GiftCardAddedEvent(cardNumber, data.amount))
        _cardResult.value = result
    }

    //endregion

    //region ==================== Public / Internal ====================

    fun checkBalance(giftCardDiscount: GiftCardDiscount) {
        // Success and failure both go to discountResult. A failure is wrapped in a
        // SimpleApiException.
        addDisposable(
            giftCardRepository.removeCard(giftCardDiscount.number).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onError = ::postLoadError,
                    onSuccess = { onRedeemSuccess(giftCardDiscount, it) }
                )
        )
    }

    fun redeemCard(activity: Activity, cardNumber: String) {
        // The fetcher's String result becomes the input for verifyAndAddCard. A failure in either
        // step ends in onRedeemError.
        addDisposable(
            attestation.fetchGiftCard(activity, cardNumber)
                    .flatMap { verifyAndAddCard(cardNumber, it) }.observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onError = { onRedeemError(cardNumber, it) },
                    onSuccess = { onRedeemResult(cardNumber, it) }
                )
        )
    }

    private fun verifyAndAddCard(
        cardNumber: String,
        input: String
    ) = giftCardRepository.verifyAndAddCard(cardNumber, input)

    /**
     * The fragment calls this after handling each outcome.
     */
    fun clearResult() {
        _cardResult.value = null
    }

    //endregion

}
