/*
 * Represents an open store with its address, identifiers, standard hours and time zone, each from
 * a same-named JSON key.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * number is a String, separate from the Int id.
 */
data class OpenStore(
        @Json(name = "address") val address: StoreAddress,
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "number") val number: String,
        @Json(name = "standardHours") val standardHours: StandardHours,
        @Json(name = "timeZone") val timeZone: String
)
