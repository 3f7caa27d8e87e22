/*
 * Turns available pickup windows into day sections of selectable times. Each window from minimum
 * to maximum is expanded in interval-minute steps. The times are grouped by their formatted day
 * label, and each slot gets a formatted time. For single orders, an ASAP slot with a null time
 * goes first, either in today's section or in a new today section placed in front. Group orders
 * never offer ASAP and carry the prep time instead.
 */
package app.cart

import android.content.res.Resources
import app.checkout.PickupTimeFormatter
import app.res.TextIds
import com.cynolix.api.models.GroupTimeSlotData
import com.cynolix.api.models.TimeSlotData
import java.time.ZoneId
import java.time.ZonedDateTime

class PickupTimeMapper(
    private val resources: Resources,
    private val pickupTimeFormatter: PickupTimeFormatter
) {
    /**
     * Both ends are included when end falls on a step: 10:00 to 10:30 at 15 gives 10:00, 10:15 and
     * 10:30. A start after end gives an empty list, and the interval must be positive for the loop
     * to end.
     */
    private fun generateTimes(start: ZonedDateTime, end: ZonedDateTime, interval: Long): List<ZonedDateTime> {
        val output = mutableListOf<ZonedDateTime>()
        var time = start
        while (!time.isAfter(end)) {
            output.add(time)
            time = time.plusMinutes(interval)
        }
        return output
    }

    /**
     * A window that is missing either bound adds no times.
     */
    private fun generateTimesIfPresent(start: ZonedDateTime?, end: ZonedDateTime?, interval: Long): List<ZonedDateTime> {
        val times = mutableListOf<ZonedDateTime>()
        if (start != null && end != null) {
            times.addAll(generateTimes(start, end, interval))
        }
        return times
    }

    fun buildTimeSections(timeSlotData: TimeSlotData, storeTimeZone: ZoneId): TimeSlotsData {
        val now = ZonedDateTime.now()
        val sections = mutableListOf<Times>()
        // Today's label is the formatter's day label for now, measured against itself, and each
        // day group's label is compared with it.
        val today = formatDayLabel(now, storeTimeZone)

        val times = timeSlotData.availablePickerTimes
            .flatMap { pickerTimes ->
                generateTimesIfPresent(pickerTimes.minimum, pickerTimes.maximum, timeSlotData.intervalIncrement.toLong())
            }

        // groupBy keeps labels in order of first appearance, so sections follow the order of the
        // windows, not a sorted order.
        times
            .groupBy { time -> pickupTimeFormatter.formatDayLabel(time, now, storeTimeZone) }
            .forEach { (day, slots) ->
                val daySlots = slots.map { time ->
                    TimeSlot(
                        time = time,
                        displayName = pickupTimeFormatter.formatTime(time, now.zone, storeTimeZone)
                    )
                }.toMutableList()
                // ASAP is added only to the first section, and only when that section is today.
                // Otherwise addAsapSectionIfNeeded adds it afterwards.
                if (timeSlotData.asapAvailable && sections.isEmpty() && day == today) {
                    daySlots.add(0, TimeSlot(null, resources.getString(TextIds.asap)))
                }
                if (daySlots.isNotEmpty()) {
                    sections.add(Times(times = daySlots, displayName = day))
                }
            }

        // Must run after the loop, because it looks at the first section that was built.
        addAsapSectionIfNeeded(timeSlotData, sections, now, storeTimeZone)
        return TimeSlotsData(sections, timeSlotData.asapAvailable)
    }

    private fun formatDayLabel(
        now: ZonedDateTime,
        storeTimeZone: ZoneId
    ) = pickupTimeFormatter.formatDayLabel(now, now, storeTimeZone)

    private fun addAsapSectionIfNeeded(
        timeSlotData: TimeSlotData,
        sections: MutableList<Times>,
        now: ZonedDateTime,
        storeTimeZone: ZoneId
    ) {
        // When no times were generated at all, no ASAP slot is offered, even if ASAP is available.
        if (sections.isNotEmpty() && timeSlotData.asapAvailable) {
            val today = formatDayLabel(now, storeTimeZone)
            if (sections.first().displayName != today) {
                // Put a "today" section holding only the asap time in front
                val firstSection = Times(
                    times = listOf(TimeSlot(null, resources.getString(TextIds.asap))),
                    displayName = today
                )
                sections.add(0, firstSection)
            }
        }
    }

    fun buildGroupTimes(groupTimeSlotData: GroupTimeSlotData, storeTimeZone: ZoneId): GroupTimeSlotsData {
        val now = ZonedDateTime.now()

        val times = groupTimeSlotData.availablePickerTimes
            .flatMap { pickerTimes ->
                generateTimesIfPresent(pickerTimes.minimum, pickerTimes.maximum, groupTimeSlotData.intervalIncrement.toLong())
            }

        // Uses the same grouping and formatting as buildTimeSections, but without any ASAP slot.
        return times
            .groupBy { time -> pickupTimeFormatter.formatDayLabel(time, now, storeTimeZone) }
            .map { (timeLabel, times) ->
                Times(
                    times = times.map { time ->
                            TimeSlot(
                                time = time,
                                displayName = pickupTimeFormatter.formatTime(time, now.zone, storeTimeZone)
                            )
                        }.toMutableList(),
                    displayName = timeLabel
                )
            }.filter { it.times.isNotEmpty() }
            .toMutableList()
            .run {
                GroupTimeSlotsData(this,
                    asapAvailable = false,
                    groupTimeSlotData.prepTime)
            }
    }
}
