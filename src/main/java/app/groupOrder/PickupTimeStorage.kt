/*
 * Persists one optional pickup time in a private preferences file by splitting it into separate
 * date and time fields plus a zone id, and rebuilds it on read. The presence of the year key marks
 * whether a time is stored, and saving null removes every key in the file.
 */
package app.groupOrder

import android.content.Context
import android.content.SharedPreferences
import java.time.ZoneId
import java.time.ZonedDateTime

class PickupTimeStorage(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("GROUP_ORDER_PICKUP_TIME_STORAGE", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun getPickupTime(): ZonedDateTime? {
        if (preferences.contains("year")) {
            // Nanoseconds are not stored, so a time of 14:30:45.500 comes back as 14:30:45.
            return ZonedDateTime.of(
                preferences.getInt("year", 0),
                preferences.getInt("month", 0),
                preferences.getInt("day", 0),
                preferences.getInt("hour", 0),
                preferences.getInt("minute", 0),
                preferences.getInt("second", 0),
                0,
                ZoneId.of(preferences.getString("zone", ""))
            )
        }
        return null
    }

    fun savePickupTime(time: ZonedDateTime?) {
        if (time == null) {
            // Clearing removes all keys, including year, so getPickupTime returns null afterwards.
            clear()
        } else {
            preferences
                .edit()
                .putInt("year", time.year)
                .putInt("month", time.monthValue)
                .putInt("day", time.dayOfMonth)
                .putInt("hour", time.hour)
                .putInt("minute", time.minute)
                .putInt("second", time.second)
                .putString("zone", time.zone.id)
                .apply()
        }
    }

    companion object
}
