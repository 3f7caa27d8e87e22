/*
 * Turns a StoreSchedule and the current time into display strings from app resources: whether the
 * store is open and until when, or when it next opens. Times are shown in the store's time zone.
 * The day is labelled today, tomorrow or an MM/dd date, judged against the current time converted
 * to that zone. Whole-hour times drop their minutes.
 */
package app.delivery

import android.content.res.Resources
import app.api.isSameDay
import app.res.TextIds
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class StoreHoursFormatter(
    private val resources: Resources
) {
    /**
     * Returns the same pattern whatever the two zones are, so next-open texts never show a zone
     * name.
     */
    private fun plainTimeFormatter(
        currentZone: ZoneId,
        storeZone: ZoneId
    ): DateTimeFormatter =
        DateTimeFormatter.ofPattern("h:mm a")

    /**
     * Adds the zone name only when the viewer's zone differs from the store's, so a viewer in the
     * store's own zone sees a bare time.
     */
    private fun timeFormatterWithZone(
        currentZone: ZoneId,
        storeZone: ZoneId
    ): DateTimeFormatter =
        if (currentZone != storeZone) {
            DateTimeFormatter.ofPattern("h:mm a z")
        } else {
            DateTimeFormatter.ofPattern("h:mm a")
        }

    /**
     * Checks today first and then tomorrow. Any later day falls through to a month/day date, for
     * example a time three days ahead prints as MM/dd.
     */
    private fun describeDay(resultTime: ZonedDateTime, currentTime: ZonedDateTime) =
        if (currentTime.isSameDay(resultTime)) {
            resources.getString(TextIds.todayLabel)
        } else if (currentTime.plusDays(1).isSameDay(resultTime)) {
            resources.getString(TextIds.tomorrowLabel)
        } else {
            resultTime.format(DateTimeFormatter.ofPattern("MM/dd"))
        }

    // Drops whole-hour minutes, e.g. "9:00 AM" becomes "9 AM".
    private fun formatTime(
        formatter: DateTimeFormatter,
        time: ZonedDateTime
    ) =
        formatter.format(time).replace(":00", "")

    /**
     * The day label's first character is title-cased because it opens the sentence in this text.
     */
    fun describeNextOpen(
        storeSchedule: StoreSchedule,
        currentTime: ZonedDateTime
    ): String {
        val formatter =
            plainTimeFormatter(currentTime.zone, storeSchedule.timeZone)

        // describeDay compares against currentTime in the store's zone here. describeStatus
        // converts to the store zone first.
        return storeSchedule.findNextOpenTime(currentTime)?.atZone(storeSchedule.timeZone)?.let { nextOpenTime ->
            resources.getString(
                TextIds.nextOpenDayAt,
                describeDay(nextOpenTime, currentTime.withZoneSameInstant(storeSchedule.timeZone)).replaceFirstChar { it.titlecase() },
                formatTime(formatter, nextOpenTime)
            )
        } ?: resources.getString(TextIds.noUpcomingOpening)
    }

    fun describeStatus(
        storeSchedule: StoreSchedule,
        currentTime: ZonedDateTime
    ): String {
        val formatter =
            timeFormatterWithZone(currentTime.zone, storeSchedule.timeZone)

        // While the store is open, the close time comes from the window for the current date. A
        // window without a close time gives the plain open-now text.
        return if (storeSchedule.isOpenAt(currentTime)) {
            storeSchedule.getCloseTime(currentTime)?.let {
                resources.getString(
                    TextIds.openUntil,
                    formatTime(formatter, it.atZone(storeSchedule.timeZone))
                )
            } ?: resources.getString(TextIds.openNow)
        } else {
            // While the store is closed, this names the day and time of the next opening found by
            // the schedule's search. If none is found within that range, the result is the
            // closed-now text.
            storeSchedule.findNextOpenTime(currentTime)?.atZone(storeSchedule.timeZone)?.let { closeTime ->
                resources.getString(
                    TextIds.opensOnDayAt,
                    describeDay(closeTime, currentTime.withZoneSameInstant(storeSchedule.timeZone)),
                    formatTime(formatter, closeTime)
                )
            } ?: resources.getString(TextIds.closedNow)
        }
    }
}
