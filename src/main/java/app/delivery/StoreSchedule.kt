/*
 * Answers open and closed questions from StoreHours, which hold weekly intervals and date-specific
 * exceptions, and an exception for a date wins over the weekly interval. Each lookup builds an
 * OpenWindow for one calendar date and anchors the open and close times on it. isOpenAt also
 * checks the previous day's window, and findNextOpenTime steps forward a day at a time for up to
 * fourteen days.
 */
package app.delivery

import app.api.truncateToDay
import com.cynolix.stores.StoreHours
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

class StoreSchedule(
    private val hours: StoreHours
) {
    /**
     * The first interval whose days include this weekday is used, and later matching intervals are
     * ignored. The weekday is taken in time's own zone, not the store zone.
     */
    private fun findRegularInterval(
        time: ZonedDateTime
    ): OpenWindow? =
        hours.intervals.firstOrNull {
            it.days.contains(time.dayOfWeek)
        }?.let {
            OpenWindow(
                time.toLocalDate(),
                it.openTime,
                it.closeTime,
                hours.storeTimeZone
            )
        }

    /**
     * Matches on time's local date in its own zone, and the first exception for that date is used.
     */
    private fun findExceptionInterval(
        time: ZonedDateTime
    ): OpenWindow? =
        hours.exceptions.firstOrNull {
            it.date == time.toLocalDate()
        }?.let {
            OpenWindow(
                it.date,
                it.openTime,
                it.closeTime,
                hours.storeTimeZone
            )
        }

    private fun findIntervalAt(
        time: ZonedDateTime
    ): OpenWindow? =
        findExceptionInterval(time)
            ?: findRegularInterval(time)

    // The previous day's hours are checked too, since they may run past midnight.
    fun isOpenAt(
        currentTime: ZonedDateTime
    ): Boolean =
        findIntervalAt(currentTime.minusDays(1))
            ?.containsTime(currentTime)
            ?: false ||
        findIntervalAt(currentTime)
            ?.containsTime(currentTime)
            ?: false

    /**
     * Looks only at the window for currentTime's own date. An overnight window that began the day
     * before is not consulted here.
     */
    fun getCloseTime(
        currentTime: ZonedDateTime
    ): LocalDateTime? =
        findIntervalAt(currentTime)?.closeDateTime

    /**
     * Gives the open time of the current date's window, or null when there is no window or it has
     * no open time.
     */
    fun getOpenTime(
        currentTime: ZonedDateTime
    ): LocalDateTime? =
        findIntervalAt(currentTime)?.openDateTime

    /**
     * Example: at 22:00 on a day with hours 09:00 to 21:00, that window is past close, so the
     * search moves to 00:00 the next day and returns that day's 09:00 opening. At 10:00 the same
     * day it returns 09:00 today, because the window has not closed. The recursion ends once
     * currentTime passes maxSearch.
     */
    fun findNextOpenTime(
        currentTime: ZonedDateTime,
        maxSearch: ZonedDateTime = currentTime.plusDays(14)
    ): LocalDateTime? =
        if (currentTime.isAfter(maxSearch)) {
            null
        } else {
            findIntervalAt(currentTime)?.openDateTime
                ?.takeUnless { findIntervalAt(currentTime)!!.isPastClose(currentTime) }
                ?: findNextOpenTime(
                    currentTime.plusDays(1).truncateToDay(),
                    maxSearch
                )
        }

    /**
     * The zone in which all window times are interpreted, and which callers use to place the
     * returned LocalDateTime values.
     */
    val timeZone =
        hours.storeTimeZone

    private class OpenWindow(
        private val date: LocalDate,
        openTime: LocalTime?,
        closeTime: LocalTime?,
        private val storeTimeZone: ZoneId
    ) {
        val openDateTime =
            openTime?.let { toDateTime(it) }

        /**
         * Example: an open time of 18:00 and a close time of 02:00 give a close at 02:00 on the
         * following date.
         */
        val closeDateTime =
            closeTime?.let { toDateTime(it) }
                .adjustCloseDateTime()

        // A close time not after the open time belongs to the next day.
        private fun LocalDateTime?.adjustCloseDateTime() =
            this?.let { if (this.isAfter(openDateTime)) this else this.plusDays(1) }

        private fun toDateTime(time: LocalTime) =
            LocalDateTime.of(date, time)

        /**
         * The start is inclusive and the end exclusive. The comparison is by instant, so
         * currentTime may be in any zone. A window missing either time contains nothing.
         */
        fun containsTime(currentTime: ZonedDateTime): Boolean =
            if (openDateTime != null && closeDateTime != null) {
                val start = openDateTime.atZone(storeTimeZone)
                val end = closeDateTime.atZone(storeTimeZone)
                (currentTime.isAfter(start) || currentTime.isEqual(start)) &&
                        currentTime.isBefore(end)
            } else {
                false
            }

        /**
         * A window missing either time counts as already closed, which makes findNextOpenTime skip
         * that day.
         */
        fun isPastClose(currentTime: ZonedDateTime): Boolean =
            if (openDateTime != null && closeDateTime != null) {
                val end = closeDateTime.atZone(storeTimeZone)
                currentTime.isEqual(end) || currentTime.isAfter(end)
            } else {
                true
            }
    }
}
