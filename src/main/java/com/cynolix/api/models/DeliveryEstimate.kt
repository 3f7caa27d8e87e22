/*
 * Holds a delivery estimate read through Moshi: an ASAP flag, integer minimum and maximum
 * estimates and a store location. The estimate id and zone id are nullable and default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class DeliveryEstimate (
    @Json(name = "asapPossible") val asapPossible: Boolean,
    @Json(name = "deliveryEstimateMax") val deliveryEstimateMax: Int,
    @Json(name = "deliveryEstimateMin") val deliveryEstimateMin: Int,
    @Json(name = "storeLocation") val storeLocation: StoreLocation,
    @Json(name = "deliveryEstimateId") val deliveryEstimateId: String? = null,
    @Json(name = "deliveryZoneId") val deliveryZoneId: Int? = null
)
