package app.cart

import app.api.letIfBothNonNull
import java.time.ZonedDateTime

/**
 * A wrapper around the list of available time slots
 *
 * @param timeSlots Lists of time slots that are grouped together
 */
data class TimeSlotsData(
  val timeSlots: List<Times>,
  val asapAvailable: Boolean
) {
  /**
   * Iterates through each time group to determine whether the time passed is in range
   * @param time time to check against the allotted time slots
   * @return True if this time falls within the range of any time group
   */
  fun isTimeAvailable(time: ZonedDateTime): Boolean {
    var isAvailable = false
    timeSlots.forEach { timeGroup ->
      val firstAvailableTimeInGroup = timeGroup.times.firstOrNull { it.time != null }?.time
      // Only the final slot is checked for the end, so a group whose last slot has no time is
      // ignored.
      val lastAvailableTimeInGroup = timeGroup.times.lastOrNull()?.time
      letIfBothNonNull(firstAvailableTimeInGroup, lastAvailableTimeInGroup) { _, _ ->
        if (time.isEqual(firstAvailableTimeInGroup) || time.isEqual(lastAvailableTimeInGroup) ||
          (time.isAfter(firstAvailableTimeInGroup) && time.isBefore(lastAvailableTimeInGroup))) {
          isAvailable = true
        }
      }
    }
    return isAvailable
  }
}
