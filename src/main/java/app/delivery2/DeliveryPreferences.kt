/*
 * Stores two boolean delivery flags in a private SharedPreferences file, each reading false until
 * it is set. Writes use apply(), so they are saved in the background.
 */
package app.delivery2

import android.content.Context
import android.content.SharedPreferences

class DeliveryPreferences(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences(
            PREFERENCES_FILE_KEY, Context.MODE_PRIVATE
    )

    fun isCateringSupported(): Boolean = preferences.getBoolean(
            PREFERENCES_CATERING_SUPPORTED_KEY, false
    )
    /**
     * The same constant names the preferences file and is also this flag's key, so changing it
     * affects both.
     */
    fun isDeliveryAvailable(): Boolean = preferences.getBoolean(PREFERENCES_FILE_KEY, false)

    fun setCateringSupported(available: Boolean) {
        preferences.edit().putBoolean(PREFERENCES_CATERING_SUPPORTED_KEY, available).apply()
    }
    fun setDeliveryAvailable(available: Boolean) {
        preferences.edit().putBoolean(PREFERENCES_FILE_KEY, available).apply()
    }

    companion object {
        private const val PREFERENCES_FILE_KEY = "IS_DELIVERY_AVAILABLE"
        private const val PREFERENCES_CATERING_SUPPORTED_KEY = "IS_CATERING_SUPPORTED"
    }
}
