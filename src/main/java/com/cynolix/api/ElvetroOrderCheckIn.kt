/*
 * Pairs an order session id with a ticket number; both are required.
 */
package com.cynolix.api

data class ElvetroOrderCheckIn(
    val orderSessionId: String,
    val ticketNumber: String
)
