/*
 * Carries a customer name and order history id with a numeric Long ticket number, not a String.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class OrderVerification(

    @Json(name = "customerName")
    val customerName: String,

    @Json(name = "orderHistoryId")
    val orderHistoryId: Int,

    @Json(name = "ticketNumber")
    val ticketNumber: Long
)
