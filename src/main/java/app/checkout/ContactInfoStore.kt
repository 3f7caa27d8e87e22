/*
 * Keeps a single boolean in private shared preferences that records whether contact info was
 * shown; it reads false until set.
 */
package app.checkout

import android.content.Context

class ContactInfoStore(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("CONTACT_INFO_SHOWN", Context.MODE_PRIVATE)

    fun isContactInfoShown() = sharedPreferences.getBoolean(KEY, false)

    fun setContactInfoShown(shown: Boolean) = sharedPreferences.edit().putBoolean(KEY, shown).apply()

    companion object {
        private const val KEY = "CONTACT_INFO_SHOWN"
    }
}
