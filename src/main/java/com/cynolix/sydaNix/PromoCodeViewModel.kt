/*
 * Applies and removes cart promo codes through the cart repository, publishes each outcome as an
 * ApiResult and tracks analytics along the way. Each operation has its own private
 * MutableLiveData, exposed read-only. On success it stores the repository's result. On failure it
 * stores a SimpleApiException wrapping the error, so observers handle one type for both outcomes.
 * The clear methods reset the value to null so an already consumed result is not handled again.
 */
package com.cynolix.sydaNix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Analytics2
import analytics.ApplyPromoCodeErrorEvent
import analytics.ApplyPromoCodeEvent
import analytics.RemovePromoCodeEvent
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.utils.SimpleApiException
import api.ApiResult
import logging.Logger
import io.reactivex.rxkotlin.subscribeBy

class PromoCodeViewModel(
    private val cartRepository: CartRepository,
    private val analytics: Analytics2
) : BaseViewModel() {

    val applyResultLiveData: LiveData<ApiResult?>
        get() = applyResult
    private val applyResult = MutableLiveData<ApiResult?>()

    fun clearApplyResult() { applyResult.value = null }

    fun applyPromoCode(promoCode: String, forceApply: Boolean = false) {
        addDisposable(cartRepository
            .applyPromoCode2(promoCode, forceApply)
            .applySchedulers()
            .subscribeBy(
                onError = {
                    Logger.d(it, "Error applying promo code $promoCode")
                    val newApiException = SimpleApiException(it)
                    newApiException.concatErrorMessages().let {
                        // The error event carries the concatenated messages of the same wrapped
                        // exception that is published next, so analytics and observers see
                        // matching error text.
                        analytics.track(ApplyPromoCodeErrorEvent(promoCode, it))
                    }
                    applyResult.value = newApiException
                },
                onSuccess = {
                    analytics.track(ApplyPromoCodeEvent(promoCode))
                    applyResult.value = it
                }
            )
        )
    }

    val removeResultLiveData: LiveData<ApiResult?>
        get() = removeResult
    private val removeResult = MutableLiveData<ApiResult?>()

    fun clearRemoveResult() { removeResult.value = null }

    /**
     * Removal goes through removeCartItem, so the promo code is removed as the cart item named by
     * cartItemKey; code is used only for the log message and the analytics event.
     */
    fun removePromoCode(cartItemKey: String, code: String) {
        addDisposable(cartRepository
            .removeCartItem(cartItemKey)
            .applySchedulers()
            .subscribeBy(
                onError = {
                    Logger.d(it, "Error removing promo code $code")
                    removeResult.value = SimpleApiException(it)
                },
                onSuccess = {
                    analytics.track(RemovePromoCodeEvent(code))
                    removeResult.value = it
                }
            )
        )
    }

}
