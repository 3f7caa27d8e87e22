/*
 * Decides whether more than fifteen minutes have passed since the app was last marked used. It
 * keeps one timestamp in a private SharedPreferences file. markUsed writes the current time, and
 * isSessionExpired compares that stored time with now.
 */
package app.base

import android.content.Context

/**
 *  Remembers the last time the app was used.
 */
class AppUsageTracker(context: Context) {
    private val preferences = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE)

    private fun getLastUsedMillis(): Long {
        val now = System.currentTimeMillis()
        // With no stored timestamp the default is now, so before the first markUsed the session
        // never counts as expired.
        return preferences.getLong(APP_LAST_USED_KEY, now)
    }

    fun isSessionExpired(): Boolean {
        val now = System.currentTimeMillis()
        val lastUsed = getLastUsedMillis()

        return now - lastUsed > OUT_OF_SESSION_TIME_LIMIT
    }

    fun markUsed() {
        val now = System.currentTimeMillis()
        preferences.edit()
            .putLong(APP_LAST_USED_KEY, now)
            .apply()
    }

    companion object {
        private const val OUT_OF_SESSION_TIME_LIMIT = 1_000L * 60 * 15 // 15 minutes

        private const val FILE_KEY = "APP_USAGE"
        private const val APP_LAST_USED_KEY = "APP_LAST_USED_KEY"
    }
}
