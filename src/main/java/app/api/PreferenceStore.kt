package app.api

import android.content.Context
import android.content.SharedPreferences
import java.math.BigDecimal

/**
 * Base for small key-value stores kept in their own SharedPreferences file, named by
 * storageIdentifier. Getters return null for a key that was never set (or was removed).
 */
open class PreferenceStore(context: Context, storageIdentifier: String) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(storageIdentifier, Context.MODE_PRIVATE)

    protected fun getString(key: String): String? = preferences.getString(key, null)

    protected fun setString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    protected fun getBoolean(key: String): Boolean? =
        if (preferences.contains(key)) preferences.getBoolean(key, false) else null

    protected fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    protected fun getInt(key: String): Int? =
        if (preferences.contains(key)) preferences.getInt(key, 0) else null

    protected fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * Stored as plain text, so the value keeps its scale, e.g. "1.50".
     */
    protected fun getDecimal(key: String): BigDecimal? = getString(key)?.toBigDecimalOrNull()

    protected fun setDecimal(key: String, value: BigDecimal) {
        setString(key, value.toPlainString())
    }

    protected fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
