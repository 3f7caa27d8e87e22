/*
 * Moshi maps the JSON keys date, error and status to fields; date needs a registered ZonedDateTime
 * adapter.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class FailedOrder (
    @Json(name = "date")
    val date: ZonedDateTime,

    @Json(name = "error")
    val error: String,

    @Json(name = "status")
    val status: String
)
