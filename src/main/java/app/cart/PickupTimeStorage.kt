/*
 * Keeps a single pickup time in private shared preferences as separate integer fields plus a zone
 * id, and rebuilds it on read. Setting null clears the whole file.
 */
package app.cart

import android.content.Context
import androidx.core.content.edit
import java.time.ZoneId
import java.time.ZonedDateTime

class PickupTimeStorage(context: Context) {

    private val sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun clear() {
        sharedPreferences.edit {
            clear()
        }
    }

    var pickupTime: ZonedDateTime?
        get() {
            // The year key alone marks that a time is stored; any other missing field reads as
            // zero.
            val timestamp = "year"
            if (sharedPreferences.contains(timestamp)) {
                // Nanoseconds are never stored, so a time read back is cut to the second:
                // 12:00:05.7 returns as 12:00:05.
                return ZonedDateTime.of(
                    sharedPreferences.getInt(timestamp, 0),
                    sharedPreferences.getInt("month", 0),
                    sharedPreferences.getInt("day", 0),
                    sharedPreferences.getInt("hour", 0),
                    sharedPreferences.getInt("minute", 0),
                    sharedPreferences.getInt("second", 0),
                    0,
                    ZoneId.of(sharedPreferences.getString("zone", ""))
                )
            }
            return null
        }
        set(time) {
            if (time == null) {
                // Clears every key in this preferences file, not just the time fields.
                clear()
            } else {
                sharedPreferences.edit {
                    putInt("year", time.year)
                    putInt("month", time.monthValue)
                    putInt("day", time.dayOfMonth)
                    putInt("hour", time.hour)
                    putInt("minute", time.minute)
                    putInt("second", time.second)
                    // The zone id is stored rather than an offset, so the time is rebuilt in the
                    // same region with that region's rules.
                    putString("zone", time.zone.id)
                }
            }
        }

    companion object {
        private const val NAME = "PICKUP_TIME_STORAGE"
    }
}
