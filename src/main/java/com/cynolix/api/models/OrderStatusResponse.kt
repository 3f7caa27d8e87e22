/*
 * Holds an order-status reply in which all three fields, the failed order, pickup time and ticket
 * number, are nullable and default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class OrderStatusResponse(

    @Json(name = "order")
    val order: FailedOrder? = null,

    @Json(name = "pickupDateTime")
    val pickupDateTime: ZonedDateTime? = null,

    @Json(name = "ticketNumber")
    val ticketNumber: String? = null
)
