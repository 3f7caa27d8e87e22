/*
 * Wraps the list of order summaries read from the JSON "orders" field.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class OrderHistory(

    @Json(name = "orders")
    val orders: List<OrderSummary>
)
