/*
 * Holds the reply to a placed order. Pickup time and ticket number are required; tracking URL,
 * earned points and prizes, and delivery estimate are nullable and default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class OrderResponse(

    @Json(name = "pickupDateTime")
    val pickupDateTime: ZonedDateTime,

    @Json(name = "ticketNumber")
    val ticketNumber: String,

    @Json(name = "deliveryTrackingUrl")
    val deliveryTrackingUrl: String? = null,

    @Json(name = "earnedPoints")
    val earnedPoints: Int? = null,

    @Json(name = "earnedPrizes")
    val earnedPrizes: Int? = null,

    @Json(name = "estimatedDeliveryTime")
    val estimatedDeliveryTime: ZonedDateTime? = null

)
