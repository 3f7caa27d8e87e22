/*
 * Holds a birthday as integer month and day, with no year.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class BirthMonthAndDay(
    @Json(name = "day") val day: Int,
    @Json(name = "month") val month: Int
)
