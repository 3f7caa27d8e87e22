/*
 * Exposes as LiveData whether Google Pay is ready and passes payment launches to the client; each
 * readiness outcome is also sent to analytics.
 */
package app.googlepay

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.GooglePayAvailableEvent
import app.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import timber.log.Timber

class GooglePayViewModel(private val googlePay: GooglePayClient, private val analytics: AnalyticsManager) : BaseViewModel() {

    /**
     * Writable only inside the class; observers read it through ready.
     */
    private val mutableReady: MutableLiveData<Boolean> = MutableLiveData()
    val ready: LiveData<Boolean> = mutableReady

    fun checkReadyToPay(context: Context) {
        // Each call starts a new readiness request; an error is logged first and then reported as
        // not ready.
        addDisposable(
                googlePay.checkReadyToPay(context)
                        .doOnError(::logReadyError)
                        .subscribeBy(onError = ::onReadyFailure, onSuccess = ::onReadyResult)
        )
    }

    fun launchPayment(amount: BigDecimal, activity: Activity, requestCode: Int) = googlePay.launchPayment(amount, activity, requestCode)

    private fun logReadyError(error: Throwable) {
        Timber.e(error, "Error determining ready to pay")
    }

    private fun onReadyFailure(error: Throwable) {
        analytics.trackInformationalEvent(GooglePayAvailableEvent(false))
        // A failure is handled like an unavailable result, so false is both tracked and posted.
        mutableReady.postValue(false)
    }

    private fun onReadyResult(readyToPay: Boolean) {
        analytics.trackInformationalEvent(GooglePayAvailableEvent(readyToPay))
        // postValue can be called from any thread; LiveData delivers the value to observers on the
        // main thread.
        mutableReady.postValue(readyToPay)
    }
}
