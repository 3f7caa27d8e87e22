/*
 * Carries an order to place: cart, customer and session id are required, while pickup details,
 * delivery fields, payment and pickup time default to null.
 */
package com.cynolix.api

import org.threeten.bp.ZonedDateTime

data class Order(
        val cart: Cart,
        val customer: Customer,
        val orderSessionId: String,
        val elvetroPickupDetails: ElvetroPickupDetails? = null,
        val deliveryAddress: DeliveryAddress? = null,
        val deliveryInstructions: String? = null,
        val payment: PaymentsEnvelope? = null,
        val pickupTime: ZonedDateTime? = null
)
