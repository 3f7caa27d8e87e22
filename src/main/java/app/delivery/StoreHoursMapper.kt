/*
 * Maps an API store calendar into StoreHours: the seven standard weekdays become merged
 * StoreIntervals, the dated exceptions become StoreHoursExceptions, and both share the given time
 * zone. Days with no hours are dropped first. The remaining days are then walked from Sunday to
 * Saturday, and each joins an existing interval whose open and close times match and that already
 * holds the day before it.
 */
package app.delivery

import app.api.parseDate
import app.api.parseTime
import com.cynolix.api.models.HoursOfOperation
import com.cynolix.api.models.OperationSchedule
import com.cynolix.api.models.StandardHours
import com.cynolix.api.models.StoreLocationCalendar
import com.cynolix.stores.StoreHours
import com.cynolix.stores.StoreHoursException
import com.cynolix.stores.StoreInterval
import java.time.DayOfWeek
import java.time.ZoneId

/**
 * Converts hours from API to a [StoreHours]
 */
class StoreHoursMapper {

    data class HoursOfDay(val day: DayOfWeek, val hoursOfOperation: HoursOfOperation) {
        companion object {
            fun create(dayOfWeek: DayOfWeek, operation: HoursOfOperation?): HoursOfDay? {
                return operation?.let { HoursOfDay(dayOfWeek, operation) }
            }
        }
    }

    private fun matchesInterval(interval: StoreInterval, hoursOfDay: HoursOfDay): Boolean {
        // The day test looks for a day in the interval whose next day is this one; DayOfWeek.plus
        // wraps, so Saturday plus one is Sunday.
        return interval.days.isNotEmpty() &&
                // Checking match of day
                (interval.days.firstOrNull { hoursOfDay.day == it.plus(1) } != null) &&
                // Checking match of hour
                interval.openTime == hoursOfDay.hoursOfOperation.open.parseTime() &&
                interval.closeTime == hoursOfDay.hoursOfOperation.close.parseTime()
    }

    private fun toHoursOfDays(hours: StandardHours) = listOf(
            HoursOfDay.create(DayOfWeek.SUNDAY, hours.sunday),
            HoursOfDay.create(DayOfWeek.MONDAY, hours.monday),
            HoursOfDay.create(DayOfWeek.TUESDAY, hours.tuesday),
            HoursOfDay.create(DayOfWeek.WEDNESDAY, hours.wednesday),
            HoursOfDay.create(DayOfWeek.THURSDAY, hours.thursday),
            HoursOfDay.create(DayOfWeek.FRIDAY, hours.friday),
            HoursOfDay.create(DayOfWeek.SATURDAY, hours.saturday)
    ).filterNotNull()

    private fun toExceptions(list: List<OperationSchedule>) = list.map {
        // An exception without hours, or without an open or close time, keeps a null time, which
        // StoreHoursFormatter2 shows as closed.
        val open = it.hours?.open?.let { open -> open.parseTime() }
        val close = it.hours?.close?.let { close -> close.parseTime() }

        StoreHoursException(it.day.parseDate(), open, close, it.note)
    }

    private fun mergeIntervals(list: List<HoursOfDay>) = mutableListOf<StoreInterval>().also {
        list.forEach { hours ->
            val existingInterval = it.firstOrNull { value ->
                matchesInterval(value, hours)
            }

            // For example, Mon and Tue both open 9 to 17 join one interval [MON, TUE], while Wed
            // at 10 to 16 starts a new one. The cast holds because every interval here is built
            // with mutableListOf.
            if (existingInterval != null) {
                // If exists similar interval, add day to that
                (existingInterval.days as MutableList<DayOfWeek>).add(hours.day)
            } else {
                // Creating new interval
                it.add(StoreInterval(mutableListOf(hours.day), hours.hoursOfOperation.open.parseTime(),
                        hours.hoursOfOperation.close.parseTime()))
            }
        }
    }

    fun toStoreHours(calendar: StoreLocationCalendar, timeZone: ZoneId): StoreHours {
        val hoursOfDays = toHoursOfDays(calendar.standard)
        val exceptions = toExceptions(calendar.exceptions)

        return StoreHours(mergeIntervals(hoursOfDays), exceptions, timeZone)
    }
}
