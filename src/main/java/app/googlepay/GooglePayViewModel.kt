package app.googlepay

import android.app.Activity
import android.content.Context
import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import app.analytics.AnalyticsManager
import app.analytics.GooglePayAvailableEvent
import app.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import k7.a_2

class GooglePayViewModel(private val googlePay: GooglePayClient, private val analytics: AnalyticsManager) : BaseViewModel() {

    /**
     * Only this class writes the value; callers observe it through ready.
     */
    private val mutableReady: x_2<Boolean> = x_2()
    val ready: u_2<Boolean> = mutableReady

    fun checkReadyToPay(context: Context) {
        // The subscription is kept through addDisposable, not held elsewhere.
        addDisposable(
                googlePay.checkReadyToPay(context)
                        .i(::logReadyError)
                        .subscribeBy(onError = ::onReadyFailure, onSuccess = ::onReadyResult)
        )
    }

    fun launchPayment(amount: BigDecimal, activity: Activity, requestCode: Int) = googlePay.launchPayment(amount, activity, requestCode)

    private fun logReadyError(error: Throwable) {
        a_2.a.q(error, "Error determining ready to pay")
    }

    /**
     * A failed check is tracked and published as false, so observers get a value instead of
     * waiting.
     */
    private fun onReadyFailure(error: Throwable) {
        analytics.trackInformationalEvent(GooglePayAvailableEvent(false))
        mutableReady.l(false)
    }

    private fun onReadyResult(readyToPay: Boolean) {
        // Both outcomes are tracked before being published.
        analytics.trackInformationalEvent(GooglePayAvailableEvent(readyToPay))
        mutableReady.l(readyToPay)
    }
}
