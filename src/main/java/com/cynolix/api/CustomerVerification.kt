/*
 * Carries a password and an SMS code tied to one pending customer id.
 */
package com.cynolix.api

import java.util.UUID

data class CustomerVerification(
    val password: String,
    val pendingCustomerId: UUID,
    val smsCode: String
)
