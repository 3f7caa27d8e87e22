/*
 * Holds selectable picker times, whether ASAP is offered, and an interval increment.
 */
package com.cynolix.api

data class TimeSlotData(
    val asapAvailable: Boolean,
    val availablePickerTimes: List<PickerTimes>,
    val intervalIncrement: Int,
)
