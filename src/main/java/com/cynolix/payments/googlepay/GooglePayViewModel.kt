/*
 * Exposes whether Google Pay can be used as observable state, and passes payment launches to the
 * repository. checkReadyToPay subscribes to the repository's readiness check, sends the result to
 * analytics and publishes it through readyToPay. An error counts as not ready. Each subscription
 * is handed to addDisposable.
 */
package com.cynolix.payments.googlepay

import analytics.Analytics2
import analytics.ReadyToPayEvent
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import java.math.BigDecimal

class GooglePayViewModel(
    private val googlePay: GooglePayRepository,
    private val analytics: Analytics2
) : BaseViewModel() {

    private val mutableReadyToPay = MutableLiveData<Boolean>()
    val readyToPay: LiveData<Boolean> = mutableReadyToPay

    private fun logReadyToPayError(e: Throwable) =
        Logger.warn(e, "Error determining ready to pay")

    fun checkReadyToPay(context: Context) {
        val readyToPaySingle = googlePay.isReadyToPay(context)
            .doOnError { logReadyToPayError(it) }

        // doOnError has already logged the failure, so onError only reports false to analytics and
        // observers.
        addDisposable(readyToPaySingle.subscribeBy(
            onError = {
                analytics.track(ReadyToPayEvent(false))
                mutableReadyToPay.value = false
            },
            onSuccess = {
                analytics.track(ReadyToPayEvent(it))
                mutableReadyToPay.value = it
            }
        ))
    }

    fun launchPayment(amount: BigDecimal, activity: Activity, requestCode: Int) {
        googlePay.requestPayment(amount, activity, requestCode)
    }

}
