/*
 * Pairs an smsCode string with a pendingPhoneId, which has the same UUID type that PendingPhone
 * holds.
 */
package com.cynolix.api

import java.util.UUID

data class PhoneVerificationRequest(
    val pendingPhoneId: UUID,
    val smsCode: String
)
