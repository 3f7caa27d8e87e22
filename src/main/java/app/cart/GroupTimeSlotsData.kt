/*
 * Groups the available time slots with an ASAP flag and a preparation time.
 */
package app.cart

data class GroupTimeSlotsData(
    val timeSlots: List<Times>,
    val asapAvailable: Boolean,
    val prepTime: Int
)
