/*
 * Holds mutable payment info, a note and a confirmation flag for checkout; reset restores all
 * three defaults.
 */
package app.checkout

import com.cynolix.checkout.PaymentInfo

class PaymentState {
    var paymentInfo: PaymentInfo? = null
    var note: String = ""
    var confirmed = false

    fun reset() {
        paymentInfo = null
        note = ""
        confirmed = false
    }
}
