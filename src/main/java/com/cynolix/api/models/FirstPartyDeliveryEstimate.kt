package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Overview of the delivery object
 * @param city Delivery address city
 * @param deliveryEstimate Delivery estimate
 * @param postalCode Delivery address postalCode
 * @param state Delivery address state
 * @param stateCode Delivery address stateCode
 * @param street1 Delivery address street 1
 * @param street2 Delivery address street 2
 */
data class FirstPartyDeliveryEstimate (
    @Json(name = "city")
    val city: String,
    @Json(name = "deliveryEstimate")
    val deliveryEstimate: DeliveryEstimate,
    @Json(name = "postalCode")
    val postalCode: String,
    @Json(name = "state")
    val state: String,
    @Json(name = "stateCode")
    val stateCode: String,
    @Json(name = "street1")
    val street1: String,
    @Json(name = "street2")
    val street2: String? = null
)
