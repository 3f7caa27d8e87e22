/*
 * Delivery estimate with min and max bounds for one store location; id and zone are optional.
 */
package com.cynolix.api

data class DeliveryEstimate(
    val deliveryEstimateMax: kotlin.Int,
    val deliveryEstimateMin: kotlin.Int,
    val storeLocation: StoreLocation,
    val deliveryEstimateId: kotlin.String? = null,
    val deliveryZoneId: kotlin.Int? = null
)
