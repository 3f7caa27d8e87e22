/*
 * Describes a street address with coordinates for Moshi JSON mapping. street2 is the only nullable
 * field and defaults to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class DeliveryAvailabilityAddress (
    @Json(name = "city") val city: String,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "postalCode") val postalCode: String,
    @Json(name = "state") val state: String,
    @Json(name = "street1") val street1: String,
    @Json(name = "street2") val street2: String? = null
)
