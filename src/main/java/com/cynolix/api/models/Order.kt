/*
 * Bundles the required cart, customer and session id with optional pickup details, delivery
 * address, instructions, payment and pickup time, mapped to JSON by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/**
 * Optional fields default to null, so callers may leave them out.
 */
data class Order(
        @Json(name = "cart")
        val cart: Cart,
        @Json(name = "customer")
        val customer: Customer,
        @Json(name = "orderSessionId")
        val orderSessionId: String,
        @Json(name = "elvetroPickupDetails")
        val elvetroPickupDetails: ElvetroPickupDetails? = null,
        @Json(name = "deliveryAddress")
        val deliveryAddress: DeliveryAddress? = null,
        @Json(name = "deliveryInstructions")
        val deliveryInstructions: String? = null,
        @Json(name = "payment")
        val payment: PaymentsEnvelope? = null,
        @Json(name = "pickupTime")
        val pickupTime: ZonedDateTime? = null
)
