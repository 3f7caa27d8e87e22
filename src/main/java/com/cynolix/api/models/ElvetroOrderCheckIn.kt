/*
 * Pairs an order session id with a ticket number, both required strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ElvetroOrderCheckIn(

    @Json(name = "orderSessionId")
    val orderSessionId: String,

    @Json(name = "ticketNumber")
    val ticketNumber: String
)
