/*
 * Keeps one order session id in private SharedPreferences, creating it on first read and replacing
 * it on reset, and hands each stored id to analytics. newSessionId only makes a random UUID and
 * stores nothing.
 */
package app.cart

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsManager
import java.util.UUID

class OrderSessionStore(context: Context, private val analytics: AnalyticsManager) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun newSessionId(): String = UUID.randomUUID().toString()

    fun getOrCreateSessionId(): String {
        var sessionId = prefs.getString(ORDER_SESSION_ID_KEY, null)
        if (sessionId == null) {
            sessionId = newSessionId()
            saveSessionId(sessionId)
        }

        return sessionId
    }

    private fun saveSessionId(sessionId: String) {
        // apply() writes to disk in the background but updates the in-memory prefs at once, so a
        // following getOrCreateSessionId already sees the new id.
        prefs.edit().putString(ORDER_SESSION_ID_KEY, sessionId).apply()
        analytics.setOrderId(sessionId)
    }

    fun resetSessionId() {
        saveSessionId(newSessionId())
    }

    companion object {
        private const val PREFS_NAME = "CART_PREFS"
        private const val ORDER_SESSION_ID_KEY = "ORDER_SESSION_ID"
    }
}
