/*
 * Groups a list of time slots under one display name.
 */
package app.cart

data class Times(
    val times: List<TimeSlot>,
    val displayName: String
)
