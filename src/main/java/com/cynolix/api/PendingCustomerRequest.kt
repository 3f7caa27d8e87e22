/*
 * Carries customer details and the text club opt-in flag. The phone verification method is null by
 * default.
 */
package com.cynolix.api

data class PendingCustomerRequest(
    val email: String,
    val loyaltyPhone: String,
    val name: String,
    val textClubOptIn: Boolean,
    val phoneVerificationMethod: PhoneVerificationMethod? = null
) {
    /**
     * This is a separate type from PendingPhoneRequest's enum of the same name, so values must be
     * converted between them.
     */
    enum class PhoneVerificationMethod(val value: String) {
        SMS("SMS"),
        VOICE("VOICE");
    }
}
