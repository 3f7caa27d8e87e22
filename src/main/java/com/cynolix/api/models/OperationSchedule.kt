/*
 * Holds one day's JSON schedule entry: a day label, a note and optional hours.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class OperationSchedule(
        @Json(name = "day")
        val day: String,
        @Json(name = "note")
        val note: String,
        @Json(name = "hours")
        val hours: HoursOfOperation? = null
)
