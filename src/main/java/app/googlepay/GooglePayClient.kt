/*
 * Wraps the wallet payments client: the readiness check is exposed as an Rx Single and payments
 * are launched through the activity, with every request built from the injected configuration.
 */
package app.googlepay

import com.google.android.gms.tasks.Task
import android.app.Activity
import android.content.Context
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.common.api.ApiException
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.math.BigDecimal

class GooglePayClient(private val configuration: GooglePayConfiguration) {

    private fun createClient(context: Context) = Wallet.getPaymentsClient(context, configuration.createWalletOptions().build())

    fun checkReadyToPay(context: Context): Single<Boolean> {
        val single = SingleSubject.create<Boolean>()

        fun Task<Boolean>.completeSubject() {
            try {
                // getResult rethrows a failed task's exception, which the catch routes to onError;
                // a null result counts as not ready.
                single.onSuccess(getResult(ApiException::class.java) == true)
            } catch (e: Exception) {
                single.onError(e)
            }
        }

        createClient(context).isReadyToPay(configuration.createIsReadyToPayRequest()).addOnCompleteListener { it.completeSubject() }

        // The subject is returned before the task completes, and it caches the outcome for
        // subscribers that arrive later.
        return single
    }

    fun launchPayment(price: BigDecimal, activity: Activity, requestCode: Int) {
        val task = createClient(activity).loadPaymentData(configuration.createPaymentDataRequest(price))
        // The outcome is delivered to the activity's onActivityResult under requestCode.
        AutoResolveHelper.resolveTask(task, activity, requestCode)
    }
}
