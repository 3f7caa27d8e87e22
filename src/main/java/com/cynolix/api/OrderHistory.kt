/*
 * Wraps a list of OrderSummary values as one immutable value.
 */
package com.cynolix.api

data class OrderHistory(
    val orders: List<OrderSummary>
)
