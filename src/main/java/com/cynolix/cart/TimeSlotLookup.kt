package com.cynolix.cart

import app.cart.TimeSlot
import java.time.ZonedDateTime

/**
 * Finds the index of the last slot whose time is not after [time], or null if there is none.
 */
fun findSlotIndex(
    slots: List<TimeSlot>,
    time: ZonedDateTime?
): Int? = findLastSlotNotAfter(slots, time)

/**
 * A null time or no match gives null, and slots without a time are skipped. Example: slots at
 * 10:00, 10:30 and 11:00 with time 10:45 give 1.
 */
private fun findLastSlotNotAfter(slots: List<TimeSlot>, time: ZonedDateTime?): Int? {
    var resolvedIndex = -1
    if (time != null) {
        val iterator = slots.listIterator(slots.size)
        while (iterator.hasPrevious()) {
            val candidate = iterator.previous().time
            if (candidate != null && !candidate.isAfter(time)) {
                // After previous(), nextIndex() is the index of the element just returned.
                resolvedIndex = iterator.nextIndex()
                break
            }
        }
    }

    return resolvedIndex.takeIf { it != -1 }
}
