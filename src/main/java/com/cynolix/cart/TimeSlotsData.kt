/*
 * Holds the available time slots plus an ASAP flag, and tests whether a time falls inside any
 * slot, both ends included.
 */
package com.cynolix.cart

import org.threeten.bp.ZonedDateTime
import util.combine

data class TimeSlotsData(val timeSlots: List<TimeSlot>, val asapAvailable: Boolean) {
    fun isValidTime(time: ZonedDateTime): Boolean {
        var match = false
        for (timeSlot in timeSlots) {
            // The start is the first entry with a non-null time, and the end is the last entry's
            // time, even if that is null.
            val startTime = timeSlot.times.firstOrNull { it.time != null }?.time
            val endTime = timeSlot.times.lastOrNull()?.time
            // only checked when both ends of the slot are known
            combine(startTime, endTime) { _, _ ->
                if (time.isEqual(startTime) || time.isEqual(endTime)
                    || time.isAfter(startTime) && time.isBefore(endTime)
                ) {
                    match = true
                }
            }
        }
        return match
    }
}
