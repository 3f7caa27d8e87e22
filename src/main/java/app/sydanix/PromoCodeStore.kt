/*
 * Keeps one pending promo code in private shared preferences. Saving overwrites any earlier code,
 * clearing removes it, and reading with nothing stored returns the empty default.
 */
package app.sydanix

import android.content.Context

class PromoCodeStore(context: Context) {

    private val prefs = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    fun savePromoCode(promoCode: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(PROMO_CODE_KEY, promoCode).apply()
    }

    fun getPromoCode(): String =
        prefs.getString(PROMO_CODE_KEY, "")!!

    fun clearPromoCode() {
        prefs.edit().remove(PROMO_CODE_KEY).apply()
    }

    companion object {
        private const val SHARED_PREFERENCES_FILE_NAME = "PENDING_PROMO_CODE"
        private const val PROMO_CODE_KEY = "PROMO_CODE"
    }
}
