/*
 * Pairs a cart with a ticket number, under the JSON keys cart and orderHistoryTicketNumber.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartOrderHistoryAddition(
    @param:Json(name = "cart") val cart: Cart,
    @param:Json(name = "orderHistoryTicketNumber") val orderHistoryTicketNumber: String
)
