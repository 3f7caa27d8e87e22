/*
 * Keeps a single profile-completed flag in a private SharedPreferences file; the same constant
 * names both the file and the key.
 */
package app.account

import android.content.Context

class OnboardingPrefs(context: Context) {

    private val prefs = context.getSharedPreferences(COMPLETE_YOUR_PROFILE, Context.MODE_PRIVATE)

    fun markProfileCompleted() {
        prefs.edit().putBoolean(COMPLETE_YOUR_PROFILE, true).apply()
    }

    /**
     * Returns false until markProfileCompleted has run, and false again after clear.
     */
    fun isProfileCompleted(): Boolean = prefs.getBoolean(COMPLETE_YOUR_PROFILE, false)

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val COMPLETE_YOUR_PROFILE = "COMPLETE_YOUR_PROFILE"
    }
}
