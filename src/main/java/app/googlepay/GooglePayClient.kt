package app.googlepay

import a2.j_2
import android.app.Activity
import android.content.Context
import b2.b_2
import b2.q_2
import com.google.android.gms.common.api.ApiException
import e5.u_2
import io.reactivex.subjects.SingleSubject
import java.math.BigDecimal

class GooglePayClient(private val configuration: GooglePayConfiguration) {

    /**
     * A new client is built from the given context on every call.
     */
    private fun createClient(context: Context) = q_2.a(context, configuration.createWalletOptions().a())

    fun checkReadyToPay(context: Context): u_2<Boolean> {
        val single = SingleSubject.create<Boolean>()

        fun j_2<Boolean>.completeSubject() {
            // Any exception while reading the result goes to the subject as an error instead of
            // escaping the completion callback.
            try {
                // A null result counts as not ready.
                single.onSuccess(p(ApiException::class.java) == true)
            } catch (e: Exception) {
                single.onError(e)
            }
        }

        createClient(context).p(configuration.createIsReadyToPayRequest()).b { it.completeSubject() }

        return single
    }

    fun launchPayment(price: BigDecimal, activity: Activity, requestCode: Int) {
        val task = createClient(activity).q(configuration.createPaymentDataRequest(price))
        b_2.b(task, activity, requestCode)
    }
}
