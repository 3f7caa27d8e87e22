/*
 * Stores one email string in its own private SharedPreferences file.
 */
package app.account

import android.content.Context

import androidx.core.content.edit

class EmailCache(context: Context) {
    private val sharedPreferences = context.getSharedPreferences(CACHED_ITERABLE_EMAIL, Context.MODE_PRIVATE)

    fun setEmail(email: String?) {
        // A null email clears the whole preference file instead of storing null, so getEmail then
        // returns null.
        if (email == null) {
            clear()
        } else {
            sharedPreferences.edit {
                putString(EMAIL, email)
            }
        }
    }

    fun clear() {
        sharedPreferences.edit {
            clear()
        }
    }

    fun getEmail(): String? {
        // Returns null when nothing has been stored or after clear has run.
        return sharedPreferences.getString(EMAIL, null)
    }

    companion object {
        private const val CACHED_ITERABLE_EMAIL = "CACHED_ITERABLE_EMAIL"
        private const val EMAIL = "email"
    }
}
