/*
 * Moshi model holding open and close times, each kept as a string.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class HoursOfOperation(
    @Json(name = "close")
    val close: String,
    @Json(name = "open")
    val open: String,
)
