/*
 * Removes a saved payment through the repository and, on success, forgets it locally before
 * publishing the outcome. A failure is logged and wrapped in SimpleApiException. Observers read
 * result, and clearResult resets it to null so the same outcome is not handled twice.
 */
package com.cynolix.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynolix.app.BaseViewModel
import com.cynolix.checkout.CheckoutInfoCache
import com.cynolix.utils.SimpleApiException

import common.ApiResult

import io.reactivex.rxkotlin.subscribeBy

import logging.Logger

class EditSavedPaymentViewModel(
    private val savedPaymentRepository: SavedPaymentRepository,
    private val checkoutInfoCache: CheckoutInfoCache,
    private val lastUsedPaymentStorage: LastUsedPaymentStorage
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<ApiResult?>()
    val result: LiveData<ApiResult?> = mutableResult

    fun removeSavedPayment(id: String) {
        val single = savedPaymentRepository.removeSavedPayment(id)
            .applySchedulers()
            .doOnSuccess { forgetPayment(id) }
            .doOnSuccess { Logger.info("Successfully removed saved payment $id") }
            .doOnError { Logger.error(it, "Failed to remove saved payment $id") }
        addDisposable(single.subscribeBy(
            onSuccess = { mutableResult.value = it },
            onError = { mutableResult.value = SimpleApiException(it) }
        ))
    }

    fun clearResult() {
        mutableResult.value = null
    }

    private fun forgetPayment(id: String) {
        // The cached checkout payment is cleared only when it is the removed one, but the
        // last-used record is always removed for that id.
        if (checkoutInfoCache.paymentInfo?.savedPayment?.id == id) {
            checkoutInfoCache.paymentInfo = null
        }
        lastUsedPaymentStorage.removeLastUsed(id)
    }
}
