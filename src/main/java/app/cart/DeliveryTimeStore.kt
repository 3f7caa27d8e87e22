/*
 * Persists one boolean delivery-time flag in private SharedPreferences; reads return false until
 * it has been set.
 */
package app.cart

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class DeliveryTimeStore(context: Context) {

    companion object {
        private const val IS_DELIVERY_TIME_INVALID_KEY = "DELIVERY_TIME_INVALID"
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("DELIVERY_TIME_INVALID", Context.MODE_PRIVATE)

    fun isDeliveryTimeInvalid(): Boolean =
        sharedPreferences.getBoolean(IS_DELIVERY_TIME_INVALID_KEY, false)

    /**
     * The core-ktx edit extension applies the change asynchronously rather than committing it
     * synchronously.
     */
    fun setDeliveryTimeInvalid(isInvalid: Boolean) =
        sharedPreferences.edit { putBoolean(IS_DELIVERY_TIME_INVALID_KEY, isInvalid) }
}
