package app.checkout

import android.content.res.Resources
import app.api.isSameDay
import app.res.ResourceIds.TextIds
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class PickupTimeFormatter(
    private val resources: Resources
) {

    /**
     * Formats just a date
     */
    fun formatDate(dateTime: ZonedDateTime, timeZone: ZoneId): String {
        // Days are zero-padded but months are not, so month 3, day 7 prints as 3/07 followed by
        // the year.
        return dateTime.format(DateTimeFormatter.ofPattern("M/dd/yyyy").withZone(timeZone))
    }

    /**
     * Returns a new [String] with the label for today OR tomorrow OR (if no other rules match) Month + Day
     * ex. September 20
     */
    fun formatDayLabel(pickupTime: ZonedDateTime, currentTime: ZonedDateTime, storeTimeZone: ZoneId): String {
        return when {
            // The "today" and "tomorrow" checks use currentTime as given, while the month-and-day
            // fallback is rendered in the store's zone.
            currentTime.isSameDay(pickupTime) -> resources.getString(TextIds.today) // Today
            currentTime.plusDays(1).isSameDay(pickupTime) -> resources.getString(TextIds.tomorrow) // Tomorrow
            else -> pickupTime.format(DateTimeFormatter.ofPattern("MMMM dd").withZone(storeTimeZone))
        }
    }

    /**
     * Returns a new [String] with the day label followed by the time, ex. "September 20, 9:05AM"
     */
    fun formatDeliveryTime(
        deliveryDateTime: ZonedDateTime,
        storeTimeZone: ZoneId,
        currentTime: ZonedDateTime = ZonedDateTime.now()
    ): String {
        val dayLabel = formatDayLabel(deliveryDateTime, currentTime, storeTimeZone)
        return "$dayLabel, ${formatTime(deliveryDateTime, currentTime.zone, storeTimeZone)}"
    }

    /**
     * Returns a new [String] with the time followed by the lower-cased day label, ex. "9:05AM september 20"
     */
    fun formatPickupTime(
        pickupDateTime: ZonedDateTime,
        storeTimeZone: ZoneId,
        currentTime: ZonedDateTime = ZonedDateTime.now()
    ): String {
        return "${formatTime(
            pickupDateTime,
            currentTime.zone,
            storeTimeZone
        )} ${formatDayLabel(pickupDateTime, currentTime, storeTimeZone).lowercase(Locale.ROOT)}"
    }

    /**
     * Returns the delivery range text built from the time and the day label
     */
    fun formatDeliveryRange(
        dateTime: ZonedDateTime,
        storeTimeZone: ZoneId,
        currentTime: ZonedDateTime
    ): String {
        // Here the time comes before the day label; the resource's placeholders must follow this
        // order.
        return resources.getString(
            TextIds.deliveryRangeFormat,
            formatTime(dateTime, currentTime.zone, storeTimeZone),
            formatDayLabel(dateTime, currentTime, storeTimeZone)
        )
    }

    /**
     * Returns the pickup range text built from the day label and the time
     */
    fun formatPickupRange(
        dateTime: ZonedDateTime,
        storeTimeZone: ZoneId,
        currentTime: ZonedDateTime
    ): String {
        // Here the day label comes before the time, the reverse of formatDeliveryRange.
        return resources.getString(
            TextIds.pickupRangeFormat,
            formatDayLabel(dateTime, currentTime, storeTimeZone),
            formatTime(dateTime, currentTime.zone, storeTimeZone)
        )
    }

    /**
     * Gives the same output as formatDeliveryTime, e.g. "Today, 9:05AM".
     */
    fun formatPickupSummary(
        pickupDateTime: ZonedDateTime,
        storeTimeZone: ZoneId,
        currentTime: ZonedDateTime = ZonedDateTime.now()
    ): String {
        return "${formatDayLabel(
            pickupDateTime,
            currentTime,
            storeTimeZone
        )}, ${formatTime(pickupDateTime, currentTime.zone, storeTimeZone)}"
    }

    /**
     * Formats just a time (without a timezone if same zone is output as store)
     */
    fun formatTime(time: ZonedDateTime, myZone: ZoneId, storeTimeZone: ZoneId): String {
        return getTimeFormatter(myZone, storeTimeZone).format(time)
    }

    /**
     * Returns a new [DateTimeFormatter] in the following formats:
     * 1.) h:mma z OR 2.) h:mma
     */
    private fun getTimeFormatter(myZone: ZoneId, storeTimeZone: ZoneId) : DateTimeFormatter {
        // ZoneId equality compares IDs, so two different IDs with the same offset still get the
        // zone suffix. The time is always shown in the store's zone.
        return if (myZone != storeTimeZone) {
            DateTimeFormatter.ofPattern("h:mma z").withZone(storeTimeZone)
        } else {
            DateTimeFormatter.ofPattern("h:mma").withZone(storeTimeZone)
        }
    }
}
