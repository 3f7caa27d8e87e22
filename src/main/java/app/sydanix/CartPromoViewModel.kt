/*
 * Applies and removes cart promo codes through CartRepository2 and reports each outcome on its own
 * LiveData. Each request is observed on the main thread, tracked in analytics where handled, and
 * posted as either the SimpleApiResponse or a SimpleApiException wrapping the error. Views observe
 * applyResultLive or removeResultLive, check the value's type, and call the matching clear method
 * once the result is handled.
 */
package app.sydanix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.PromoAddFailedEvent
import app.analytics.PromoAppliedEvent
import app.analytics.PromoRemovedEvent
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository2
import com.cynolix.utils.SimpleApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CartPromoViewModel(private val cartRepository: CartRepository2, private val analytics: AnalyticsManager) : BaseViewModel() {

    // Apply promo code

    private val _applyResultEvents = MutableLiveData<Any?>()
    /**
     * Holds a SimpleApiResponse after success, a SimpleApiException after failure, or null after
     * clearApplyResult, so observers must check the type.
     */
    val applyResultLive: LiveData<Any?> = _applyResultEvents

    /**
     * LiveData hands its latest value to every new observer, so resetting to null keeps a handled
     * result from being processed again.
     */
    fun clearApplyResult() {
        _applyResultEvents.value = null
    }

    fun applyPromoCode(promoCode: String, replace: Boolean = false) {
        // observeOn must come before the handlers because they set LiveData.value, which may only
        // be called on the main thread.
        addDisposable(
            cartRepository.addPromotion(promoCode, replace).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle().subscribeBy(
                onError = { throwable -> onApplyPromoError(promoCode, throwable) },
                onSuccess = { onApplyPromoSuccess(promoCode, it) }
            )
        )
    }

    private fun onApplyPromoError(promoCode: String, throwable: Throwable) {
        Timber.d(throwable, "Error applying promo code $promoCode")
        val throwableWithErrorDetails = SimpleApiException(throwable)
        analytics.trackEvent(PromoAddFailedEvent(promoCode, throwableWithErrorDetails.concatErrorMessages()))
        _applyResultEvents.value = throwableWithErrorDetails
    }

    private fun onApplyPromoSuccess(promoCode: String, response: SimpleApiResponse) {
        analytics.trackEvent(PromoAppliedEvent(promoCode))
        _applyResultEvents.value = response
    }

    // Remove promo code

    private val _removeResultEvents = MutableLiveData<Any?>()
    val removeResultLive: LiveData<Any?> = _removeResultEvents

    fun clearRemoveResult() {
        _removeResultEvents.value = null
    }

    /**
     * Removal deletes the cart item by cartItemKey; code is used only for logging and analytics.
     */
    fun removePromoCode(cartItemKey: String, code: String) {
        addDisposable(
            cartRepository.removeItem(cartItemKey).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle().subscribeBy(
                onError = { throwable -> onRemovePromoError(code, throwable) },
                onSuccess = { onRemovePromoSuccess(code, it) }
            )
        )
    }

    private fun onRemovePromoError(code: String, throwable: Throwable) {
        Timber.d(throwable, "Error removing promo code $code")
        // Unlike an apply failure, a remove failure sends no analytics event.
        _removeResultEvents.value = SimpleApiException(throwable)
    }

    private fun onRemovePromoSuccess(code: String, response: SimpleApiResponse) {
        analytics.trackEvent(PromoRemovedEvent(code))
        _removeResultEvents.value = response
    }
}
