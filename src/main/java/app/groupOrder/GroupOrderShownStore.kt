/*
 * Stores one boolean in a private SharedPreferences file. It reads false until
 * setGroupOrderNewShown stores a value, and apply() writes to disk asynchronously, after the
 * setter has returned.
 */
package app.groupOrder

import android.content.Context

class GroupOrderShownStore(context: Context) {
    private val preferences =
        context.getSharedPreferences(
            "GROUP_ORDER_NEW_SHOWN",
            Context.MODE_PRIVATE
        )

    fun setGroupOrderNewShown(shown: Boolean) =
        preferences
            .edit().putBoolean(GROUP_ORDER_NEW_SHOWN, shown).apply()

    val isGroupOrderNewShown: Boolean
        get() = preferences.getBoolean(GROUP_ORDER_NEW_SHOWN, false)

    companion object {
        private const val GROUP_ORDER_NEW_SHOWN = "GROUP_ORDER_NEW_SHOWN"
    }
}
