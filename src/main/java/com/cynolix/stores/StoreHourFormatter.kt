/*
 * Turns StoreHours into newline-joined display text, with one line per weekly entry or per
 * exception. Each line starts with a label (a day, a day range, the seven-day string or a date),
 * then a time range from formatTimeRange. The time range gets a zone suffix computed with the
 * injected Clock unless the hours are 24-hour. The locale is always the first configuration locale
 * of the Context passed on each call.
 */
package com.cynolix.stores

import android.content.Context
import com.seattleapplab.cynolix.R
import g9.formatTimeZone
import org.threeten.bp.Clock
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * Formats hours for a store.
 */
class StoreHourFormatter(private val clock: Clock) {
    /**
     * If either open or close is null the entry reads as closed. A blank note is dropped, while a
     * note like "Holiday" is appended as " (Holiday)".
     */
    private fun formatExceptionEntry(exception: ExceptionHours, hours: StoreHours, context: Context): String {
        return StringBuilder().apply {
            append(formatDate(exception.date, context))
            if (exception.open != null && exception.close != null) {
                append(": ${formatTimeRange(exception.open, exception.close, hours, context)}")
            } else {
                append(": ${context.getString(R.string.closed)}")
            }
            exception.note?.let {
                if (it.isNotBlank()) {
                    append(" ($it)")
                }
            }
        }.toString()
    }

    private fun formatWeeklyEntry(weekly: WeeklyHours, hours: StoreHours, context: Context): String {
        return StringBuilder().apply {
            val locale = context.resources.configuration.locales[0]
            // The single-day check runs before the size check, and first() throws
            // NoSuchElementException on an empty days list. Only the first and last days are
            // shown, so days Mon, Wed, Fri render as "Mon – Fri".
            append(if (weekly.days.first() == weekly.days.last()) {
                formatDayName(weekly.days.first(), locale)
            } else if (weekly.days.size == 7) {
                context.getString(R.string.open_7_days)
            } else {
                "${formatDayName(weekly.days.first(), locale)} – ${formatDayName(weekly.days.last(), locale)}"
            })
            append(": ${formatTimeRange(weekly.open, weekly.close, hours, context)}")
        }.toString()
    }

    private fun formatTimeRange(open: LocalTime, close: LocalTime, hours: StoreHours, context: Context): String {
        // Stripping ":00" hides whole hours, so 9:00 AM becomes "9 AM" while 9:30 AM stays as it
        // is.
        val formatTime: (LocalTime) -> String = { it.format(DateTimeFormatter.ofPattern("h:mm a", context.resources.configuration.locales[0])).replace(":00", "") }

        // 24-hour stores get no zone suffix. Otherwise hours.timeZone is formatted with the same
        // clock for every line.
        return formatTime(open) + " – " + formatTime(close) + if (hours.is24Hours) "" else " ${hours.timeZone.formatTimeZone(clock = clock)}"
    }

    /**
     * The first character is titlecased because some locales return lower-case short day names.
     */
    private fun formatDayName(day: DayOfWeek, locale: Locale) =
        day.getDisplayName(TextStyle.SHORT, locale).replaceFirstChar { it.titlecaseChar() }

    private fun formatDate(date: LocalDate, context: Context): String {
        val formatter = DateTimeFormatter.ofPattern(
            if (context.resources.configuration.locales[0].language == "es") "E, d MMM"
            else "E, MMM d", context.resources.configuration.locales[0]
        )
        // Each space-separated word is titlecased, so a locale returning "lun, 3 mar" yields "Lun,
        // 3 Mar".
        return date.format(formatter).split(" ").joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
    }

    fun formatStoreHours(hours: StoreHours, context: Context): String {
        return hours.weekly.joinToString("\n") { formatWeeklyEntry(it, hours, context) }
    }

    fun formatStoreHoursExceptions(storeHours: StoreHours, context: Context): String {
        return storeHours.exceptions.joinToString("\n") { formatExceptionEntry(it, storeHours, context) }
    }

    companion object
}
