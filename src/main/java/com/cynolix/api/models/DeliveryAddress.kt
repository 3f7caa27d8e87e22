/*
 * Moshi JSON model of a delivery address whose city, postal code, state and street1 are required.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Latitude, longitude and street2 are nullable and default to null, so callers building one may
 * omit them.
 */
data class DeliveryAddress (
    @Json(name = "city")
    val city: kotlin.String,
    @Json(name = "postalCode")
    val postalCode: kotlin.String,
    @Json(name = "state")
    val state: kotlin.String,
    @Json(name = "street1")
    val street1: kotlin.String,
    @Json(name = "latitude")
    val latitude: kotlin.Double? = null,
    @Json(name = "longitude")
    val longitude: kotlin.Double? = null,
    @Json(name = "street2")
    val street2: kotlin.String? = null
)
