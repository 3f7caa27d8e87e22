/*
 * Decides whether the customer appreciation display may be shown, and records each showing in a
 * private SharedPreferences file. shouldShow reads the session flag, the last event id and the
 * last user id, and for blank users it also reads the stored date. markShown writes all four
 * values in one edit, and resetShownThisSession clears only the session flag. After markShown,
 * shouldShow returns false for every event until resetShownThisSession runs.
 */
package app.marketing

import android.content.Context
import androidx.core.content.edit
import app.api.truncateToDay
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class CustomerAppreciationPrefs(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("CUSTOMER_APPRECIATION", Context.MODE_PRIVATE)
    private val dateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
    
    /**
     * Returns null when no date was stored; otherwise it parses the ISO zoned text that markShown
     * wrote, using the same formatter.
     */
    private fun getLastShownDate(): ZonedDateTime? {
        val dateString = sharedPreferences.getString("CA_LAST_SHOWN_DATE", "") ?: ""
        return if(dateString.isNotEmpty()){
            ZonedDateTime.parse(dateString, dateTimeFormatter)
        } else {
            null
        }
    }

    // Due when never shown or when at least seven days have passed since it was last shown
    private fun isReshowDue(): Boolean {
        val lastShownDate = getLastShownDate()
        // Example: a date stored for day D makes the display due again once now reaches D plus
        // seven days, and the exact boundary already counts as due.
        return lastShownDate == null || !ZonedDateTime.now().isBefore(lastShownDate.plusDays(7))
    }

    fun shouldShow(userId: String, eventId: Int): Boolean {
        val shownMarketingThisSession = sharedPreferences.getBoolean("CA_SHOWN_THIS_SESSION", false)
        
        if(shownMarketingThisSession) return false

        // With nothing stored this reads -1, so any other event id takes the first branch.
        val thisEvent = sharedPreferences.getInt("CA_EVENT_ID", -1)

        return when {
            thisEvent != eventId -> {
                // This event hasn't been shown yet
                true
            }
            // For a blank user id the stored user id is never compared; only the seven-day rule
            // applies.
            userId.isBlank() -> {
                isReshowDue()
            }
            else -> {
                // A known user sees the same event again only when a different user id was stored
                // last.
                val lastShownFor = sharedPreferences.getString("CA_USER_ID", null)
                lastShownFor != userId
            }
        }
    }

    fun markShown(userId: String, eventId: Int) {
        sharedPreferences.edit {
            putBoolean("CA_SHOWN_THIS_SESSION", true)
            putInt("CA_EVENT_ID", eventId)
            putString("CA_USER_ID", userId)
            // Stores the current time passed through truncateToDay, and isReshowDue later reads
            // that value back for its seven-day check.
            putString("CA_LAST_SHOWN_DATE", dateTimeFormatter.format(ZonedDateTime.now().truncateToDay()))
        }
    }

    fun resetShownThisSession() {
        sharedPreferences.edit {
            putBoolean("CA_SHOWN_THIS_SESSION", false)
        }
    }
    
    companion object {

    }
}
