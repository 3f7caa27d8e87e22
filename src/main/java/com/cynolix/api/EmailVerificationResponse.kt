/*
 * Carries a single success flag for an email verification result.
 */
package com.cynolix.api

data class EmailVerificationResponse(
    val success: kotlin.Boolean
)
