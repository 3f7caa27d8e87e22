/*
 * Moshi model for time slot availability: a flag for ASAP, the picker time options, and an integer
 * interval increment.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class TimeSlotData(
        @Json(name = "asapAvailable") val asapAvailable: Boolean,
        @Json(name = "availablePickerTimes") val availablePickerTimes: List<PickerTimes>,
        @Json(name = "intervalIncrement") val intervalIncrement: Int)
