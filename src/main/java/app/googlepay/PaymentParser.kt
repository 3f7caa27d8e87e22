/*
 * Turns wallet PaymentData into a GooglePayPayment, built from the token's JSON fields and the
 * billing postal code.
 */
package app.googlepay

import com.google.android.gms.wallet.PaymentData
import com.cynolix.api.models.GooglePayPayment
import org.json.JSONObject

class PaymentParser {

    fun parse(data: PaymentData): GooglePayPayment? {
        val address = data.cardInfo.billingAddress?.postalCode

        // Returns null when there is no token; malformed JSON or a missing key throws
        // JSONException.
        val paymentData = data.paymentMethodToken?.token?.run {
            val json = JSONObject(this)
            val protocolVersion = json.getString("protocolVersion")
            val signature = json.getString("signature")
            val signedMessage = json.getString("signedMessage")

            com.cynolix.api.models.GooglePayPayment(protocolVersion, signature, signedMessage, address)
        }

        return paymentData
    }
}
