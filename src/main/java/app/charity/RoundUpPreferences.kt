/*
 * Stores in private SharedPreferences whether the charity round-up sheet has been shown; it reads
 * false until set, and writes apply asynchronously.
 */
package app.charity

import android.content.Context

class RoundUpPreferences(context: Context)
{
    private val prefs = context.getSharedPreferences("CHARITY_ROUND_UP_SHOWN", Context.MODE_PRIVATE)

    fun isRoundUpShown(): Boolean
    {
        return prefs.getBoolean(KEY, false)
    }

    fun setRoundUpShown(hasShown: Boolean)
    {
        prefs.edit().putBoolean(KEY, hasShown).apply()
    }

    companion object
    {
        private const val KEY = "CHARITY_ROUND_UP_SHOWN"
    }
}
