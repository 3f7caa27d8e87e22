/*
 * Stores one boolean in shared preferences, and the same constant names both the preferences file
 * and the entry key.
 */
package app.reorder

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class ReorderPreferences(
    context: Context
) {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(REORDER_FROM_HISTORY_NEW_SHOWN, 0)

    /**
     * Returns false until a value has been written.
     */
    fun isReorderNewShown(): Boolean =
        sharedPreferences.getBoolean(REORDER_FROM_HISTORY_NEW_SHOWN, false)

    fun setReorderNewShown(newShown: Boolean) {
        // The core-ktx edit block applies the change asynchronously by default rather than
        // committing it.
        sharedPreferences.edit {
            putBoolean(REORDER_FROM_HISTORY_NEW_SHOWN, newShown)
        }
    }

    companion object {
        private const val REORDER_FROM_HISTORY_NEW_SHOWN = "REORDER_FROM_HISTORY_NEW_SHOWN"
    }
}
