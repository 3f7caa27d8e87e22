/*
 * Holds a latitude and longitude pair as required Doubles, mapped by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreCoordinate(
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
)
