/*
 * Pairs a pending customer's email, loyalty phone and name with its UUID. No field is optional.
 */
package com.cynolix.api

import java.util.UUID

data class PendingCustomer(
    val email: String,
    val loyaltyPhone: String,
    val name: String,
    val pendingCustomerId: UUID
)
