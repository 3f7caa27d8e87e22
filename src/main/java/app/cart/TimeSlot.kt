package app.cart

import java.time.ZonedDateTime

/** Represents a single time slot and the name it is displayed with */
data class TimeSlot(
  val time: ZonedDateTime?,
  val displayName: String
)
