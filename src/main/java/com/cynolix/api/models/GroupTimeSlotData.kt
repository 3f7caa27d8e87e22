/*
 * Moshi model for a group's selectable picker times, plus integer interval increment and prep
 * time.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class GroupTimeSlotData(
    @Json(name = "availablePickerTimes")
    val availablePickerTimes: List<PickerTimes>,
    @Json(name = "intervalIncrement")
    val intervalIncrement: Int,
    @Json(name = "prepTime")
    val prepTime: Int,
)
