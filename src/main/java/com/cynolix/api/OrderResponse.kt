/*
 * Immutable result pairing a ZonedDateTime with a ticket string; the remaining four fields default
 * to null.
 */
package com.cynolix.api

import org.threeten.bp.ZonedDateTime

data class OrderResponse(
    val pickupDateTime: ZonedDateTime,
    val ticketNumber: String,
    val deliveryTrackingUrl: String? = null,
    val earnedPoints: Int? = null,
    val earnedPrizes: Int? = null,
    val estimatedDeliveryTime: ZonedDateTime? = null
)
