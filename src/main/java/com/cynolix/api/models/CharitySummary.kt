/*
 * Holds one charity's id, name, linked store numbers and an optional URL that defaults to null
 * when absent.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CharitySummary(
    @Json(name = "charityId") val charityId: Int,
    @Json(name = "charityName") val charityName: String,
    @Json(name = "storeNumbers") val storeNumbers: List<String>,
    @Json(name = "charityUrl") val charityUrl: String? = null,
)
