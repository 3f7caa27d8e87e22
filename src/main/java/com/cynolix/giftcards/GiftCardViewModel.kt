/*
 * Exposes the stored gift card list and the outcomes of verify and remove calls as LiveData for
 * the UI. The list is pushed from the repository stream subscribed in init. Verifying first
 * fetches an attestation token for the card number and then calls the repository with that token.
 * Every subscription is registered through addDisposable, and remove and verify are also wrapped
 * in withProgress from BaseViewModel.
 */
package com.cynolix.giftcards

import analytics.Analytics
import analytics.GiftCardRemoved
import analytics.GiftCardVerified
import analytics.GiftCardVerifyFailed
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.api.models.GiftCard
import com.cynolix.app.Attestation
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import network.ApiResult
import network.Response

class GiftCardViewModel(
        private val giftCardRepository: GiftCardRepository,
        private val attestation: Attestation,
        private val analytics: Analytics
) : BaseViewModel() {
    private val giftCardsMutable = MutableLiveData<List<StoredGiftCard>>()
    val giftCards: LiveData<List<StoredGiftCard>> = giftCardsMutable

    private val verifyResultMutable = MutableLiveData<ApiResult>()
    val verifyResult: LiveData<ApiResult> = verifyResultMutable

    private val removeResultMutable = MutableLiveData<ApiResult>()
    val removeResult: LiveData<ApiResult> = removeResultMutable

    /**
     * Subscribed at construction, so observers of giftCards receive each list the repository
     * stream emits.
     */
    init {
        addDisposable(
                giftCardRepository.observeGiftCards()
                        .subscribeBy(
                                onNext = { giftCardsMutable.value = it }
                        )
        )
    }

    /**
     * Removes by card number. Success and failure both land in removeResult, with failures wrapped
     * as SimpleApiException, which is assignable as an ApiResult. Analytics is logged only on
     * success.
     */
    fun removeGiftCard(giftCardDiscount: GiftCardDiscount) {
        addDisposable(
                giftCardRepository.removeGiftCard(giftCardDiscount.number)
                        .withProgress()
                        .subscribeBy(
                                onSuccess = {
                                    analytics.log(GiftCardRemoved(giftCardDiscount))
                                    removeResultMutable.value = it
                                },
                                onError = { removeResultMutable.value = SimpleApiException(it) }
                        )
        )
    }

    /**
     * The token request runs before the API call. If it fails, the flatMap is skipped, and the
     * error path logs the failure messages and publishes the wrapped exception.
     */
    fun verifyGiftCard(activity: Activity, cardNumber: String) {
        addDisposable(
                attestation.getToken(activity, cardNumber)
                        .flatMap { token -> verifyWithToken(this, cardNumber, token) }
                        .withProgress()
                        .subscribeBy(
                                onSuccess = {
                                    analytics.log(GiftCardVerified(cardNumber, it.body().amount))
                                    verifyResultMutable.value = it
                                },
                                onError = {
                                    SimpleApiException(it).let { apiException ->
                                        analytics.log(GiftCardVerifyFailed(cardNumber, apiException.concatErrorMessages()))
                                        verifyResultMutable.value = apiException
                                    }
                                }
                        )
        )
    }

    /**
     * Sets verifyResult to null, so observers can tell that no verify outcome is pending.
     */
    fun resetVerifyResult() {
        verifyResultMutable.value = null
    }

    companion object {
        /**
         * Takes the view model as a parameter because companion members have no instance, and uses
         * it to reach the private repository.
         */
        private fun verifyWithToken(
                viewModel: GiftCardViewModel,
                cardNumber: String,
                token: String
        ): Single<Response<GiftCard>> {
            return viewModel.giftCardRepository.verifyGiftCard(cardNumber, token)
        }
    }
}
