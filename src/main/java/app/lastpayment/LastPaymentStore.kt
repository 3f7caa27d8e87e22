/*
 * Remembers the last used payment type and saved payment id in a private SharedPreferences file.
 */
package app.lastpayment

import android.content.Context
import com.cynolix.checkout.PaymentInfo

class LastPaymentStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Read from preferences on every access, so it reflects edits that were already applied.
     */
    val lastSavedPaymentId: String?
        get() = prefs.getString(LAST_SAVED_PAYMENT_ID, null)

    fun clear() {
        prefs.edit().clear().apply()
    }

    fun forgetPaymentId(id: String) {
        val editor = prefs.edit()
        // Only a matching id is forgotten, together with its type; otherwise the empty edit
        // changes nothing.
        if (id == lastSavedPaymentId) {
            editor.remove(LAST_USED_PAYMENT_TYPE)
            editor.remove(LAST_SAVED_PAYMENT_ID)
        }
        editor.apply()
    }

    fun save(type: PaymentInfo.PaymentType, id: String? = null) {
        val editor = prefs.edit()
        editor.putString(LAST_USED_PAYMENT_TYPE, type.toString())
        if (id != null) {
            editor.putString(LAST_SAVED_PAYMENT_ID, id)
        } else {
            // Removing the old id stops it from being paired with a new type that has no id.
            editor.remove(LAST_SAVED_PAYMENT_ID)
        }
        editor.apply()
    }

    companion object {
        private const val PREFS_NAME = "LAST_USED_SAVED_PAYMENT"
        private const val LAST_USED_PAYMENT_TYPE = "LAST_USED_PAYMENT_TYPE"
        private const val LAST_SAVED_PAYMENT_ID = "LAST_SAVED_PAYMENT_ID"
    }
}
