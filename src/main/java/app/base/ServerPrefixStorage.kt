/*
 * Stores the server prefix in its own SharedPreferences file. An unset value reads as an empty
 * string, which ServerUrlProvider treats as no prefix.
 */
package app.base

import android.content.Context
import android.content.SharedPreferences

class ServerPrefixStorage(context: Context) {

    companion object {
        private const val PREFS_NAME = "SERVER_PREFIX"
        private const val SERVER_PREFIX = "SERVER_PREFIX"
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, 0)

    fun getServerPrefix(): String = prefs.getString(SERVER_PREFIX, "") ?: ""

    /**
     * apply() writes to disk asynchronously, but the in-memory value changes at once, so the next
     * getServerPrefix returns it.
     */
    fun setServerPrefix(value: String) {
        prefs.edit().putString(SERVER_PREFIX, value).apply()
    }
}
