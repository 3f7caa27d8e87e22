package app.googlepay

import b2.i_2
import com.cynolix.api.models.GooglePayPayment
import org.json.JSONObject

class PaymentParser {

    fun parse(data: i_2): GooglePayPayment? {
        // Stays null if any step of the chain is null.
        val address = data.f().f()?.f()

        // Null when there is no token string; a missing field makes getString throw JSONException
        // rather than return null.
        val paymentData = data.u()?.f()?.run {
            val json = JSONObject(this)
            val protocolVersion = json.getString("protocolVersion")
            val signature = json.getString("signature")
            val signedMessage = json.getString("signedMessage")

            com.cynolix.api.models.GooglePayPayment(protocolVersion, signature, signedMessage, address)
        }

        return paymentData
    }
}
