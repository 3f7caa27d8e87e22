/*
 * Stores the chosen default tip button in private shared preferences under its enum name, and
 * reads it back.
 */
package app.checkout

import android.content.Context
import com.cynolix.checkout.TipButton

class DefaultTipStorage(context: Context) {
    private val preferences = context.getSharedPreferences("DEFAULT_TIP_CHANGED", Context.MODE_PRIVATE)

    fun getSelectedTip(): TipButton {
        // A missing value falls back to "UNSET"; a stored name that matches no TipButton makes
        // valueOf throw.
        val tipButton = preferences.getString(DEFAULT_TIP_BUTTON_KEY, "UNSET")

        return if (tipButton.isNullOrBlank()) {
            TipButton.UNSET
        } else {
            TipButton.valueOf(tipButton)
        }
    }

    fun setSelectedTip(value: TipButton) {
        preferences.edit()
            .putString(DEFAULT_TIP_BUTTON_KEY, value.name)
            .apply()
    }

    companion object {
        private const val DEFAULT_TIP_BUTTON_KEY = "SELECTED_TIP_BUTTON"
    }
}
