/*
 * Turns StoreHours into multi-line display text, one line per weekly interval or per dated
 * exception, using the first locale of the given Context. Each line is a day label followed by a
 * time range, and times drop a zero minute part. When the hours are not in the device's time zone,
 * the range also carries the store's zone text, formatted at the injected Clock's current time.
 * formatIntervals and formatExceptions are the two entry points, and each joins its lines with
 * newlines.
 */
package app.delivery

import android.content.Context
import app.api.formatNow
import app.res.ResourceIds
import app.res.TextIds
import com.cynolix.stores.StoreHours
import com.cynolix.stores.StoreHoursException
import com.cynolix.stores.StoreInterval
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Formats store hours intervals and exceptions as display text, one line each.
 */
class StoreHoursFormatter2(private val clock: Clock) {

    companion object

    /**
     * Spanish puts the day before the month. Each space-separated word is then capitalized, so a
     * lowercase weekday or month abbreviation gets an uppercase first letter.
     */
    private fun formatDate(date: LocalDate, context: Context): String {
        val locale = context.resources.configuration.locales[0]
        return date
            .format(DateTimeFormatter.ofPattern(if (locale.language == "es") "E, d MMM" else "E, MMM d", locale))
            .split(" ")
            .joinToString(" ", transform = ::capitalizeWord)
    }

    private fun capitalizeWord(word: String): CharSequence {
        return if (word.isNotEmpty())
            word[0].titlecase() + word.substring(1)
        else
            word
    }

    private fun formatException(e: StoreHoursException, hours: StoreHours, context: Context): String {
        val sb = StringBuilder(formatDate(e.date, context))

        // A missing open or close time shows the date followed by the closed text, and any
        // non-blank note is appended in parentheses.
        if (e.openTime == null || e.closeTime == null) {
            sb.append(": ${context.getString(ResourceIds.storeClosed)}")
        } else {
            sb.append(": ${formatTimeRange(e.openTime, e.closeTime, hours, context)}")
        }
        if (!e.note.isNullOrBlank()) {
            sb.append(" (${e.note})")
        }

        return sb.toString()
    }

    private fun formatInterval(interval: StoreInterval, hours: StoreHours, context: Context): String {
        val sb = StringBuilder()
        val locale = context.resources.configuration.locales[0]

        // days must not be empty, since first() and last() throw otherwise. A single day prints
        // alone, all seven print the every-day text, and any other run prints as a first to last
        // range; for example, Mon to Fri with 9:00 to 17:00 gives "Mon – Fri: 9 AM – 5 PM",
        // because formatTime removes ":00".
        val firstDay = interval.days.first()
        val lastDay = interval.days.last()

        if (firstDay == lastDay) {
            sb.append(formatDayName(firstDay, locale))
        } else if (interval.days.size == 7) {
            sb.append(context.getString(TextIds.everyDay))
        } else {
            sb.append(formatDayName(firstDay, locale))
            sb.append(" \u2013 ")
            sb.append(formatDayName(lastDay, locale))
        }

        sb.append(": ${formatTimeRange(interval.openTime, interval.closeTime, hours, context)}")

        return sb.toString()
    }

    private fun formatTime(time: LocalTime, context: Context) =
        time.format(DateTimeFormatter.ofPattern("h:mm a",
            context.resources.configuration.locales[0])).replace(":00", "")

    private fun formatDayName(week: DayOfWeek, locale: Locale) =
        week.getDisplayName(TextStyle.SHORT, locale).replaceFirstChar { it.titlecase() }

    private fun formatTimeRange(open: LocalTime, close: LocalTime, hours: StoreHours, context: Context): String {
        val timeRange = "${formatTime(open, context)} \u2013 ${formatTime(close, context)}"

        return if (hours.isInMyTimeZone) {
            timeRange
        } else {
            "$timeRange ${hours.storeTimeZone.formatNow(clock = clock)}"
        }
    }

    fun formatIntervals(hours: StoreHours, context: Context) =
            hours.intervals.joinToString("\n") { formatInterval(it, hours, context) }

    fun formatExceptions(storeHours: StoreHours, context: Context) =
            storeHours.exceptions.joinToString("\n") { formatException(it, storeHours, context) }
}
