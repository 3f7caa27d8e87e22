/*
 * Moshi-mapped pair of zoned timestamps read from the JSON keys maximum and minimum.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class PickerTimes(
    @Json(name = "maximum")
    val maximum: ZonedDateTime,
    @Json(name = "minimum")
    val minimum: ZonedDateTime
)
