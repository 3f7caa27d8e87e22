/*
 * Keeps a set of closed-message strings in private SharedPreferences, with one constant serving as
 * both the file name and the key. getClosedMessages returns null until a set is stored, and
 * writing null removes the key.
 */
package app.marketing

import android.content.Context
import android.content.SharedPreferences

class ClosedMessageStore(context: Context) {

    fun getClosedMessages(): Set<String>? {
        return preferences.getStringSet(KEY, null)
    }

    fun setClosedMessages(closedMessages: Set<String>?) {
        with(preferences.edit()) {
            putStringSet(KEY, closedMessages)
            apply()
        }
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(KEY, Context.MODE_PRIVATE)

    companion object {
        private const val KEY = "CLOSED_OPERATIONAL_MESSAGES"
    }
}
