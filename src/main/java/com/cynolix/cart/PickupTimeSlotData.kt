/*
 * Holds the offered pickup days and the asapAvailable flag, with value equality and a check of
 * whether a time falls inside any day's window.
 */
package com.cynolix.cart

import extensions.safeLet
import org.threeten.bp.ZonedDateTime

class PickupTimeSlotData(val timeSlots: List<PickupDay>, val asapAvailable: Boolean) {
    /**
     * Returns true if the time lies inside any day's window, with both ends included. For a window
     * of 11:00 to 14:00, both 11:00 and 14:00 pass, 13:07 passes even if no slot sits there, and
     * 14:01 fails. An empty slot list gives false.
     */
    fun isValidPickupTime(time: ZonedDateTime): Boolean {
        var isValid = false

        for (pickupDay in timeSlots) {
            // A day's window runs from its first slot that has a time to its last slot that has a time.
            val openTime = pickupDay.times.firstOrNull { it.time != null }?.time
            val closeTime = pickupDay.times.lastOrNull { it.time != null }?.time

            safeLet(openTime, closeTime) { _, _ ->
                if (time.isEqual(openTime)
                        || time.isEqual(closeTime)
                        || (time.isAfter(openTime) && time.isBefore(closeTime))) {
                    isValid = true
                }
            }
        }

        return isValid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupTimeSlotData) return false

        if (timeSlots != other.timeSlots) return false
        if (asapAvailable != other.asapAvailable) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = timeSlots.hashCode()
        result = 31 * result + (if (asapAvailable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PickupTimeSlotData(timeSlots=$timeSlots, asapAvailable=$asapAvailable)"
    }
}
