/*
 * Names the phone to verify, with an optional SMS or VOICE method that is null by default.
 */
package com.cynolix.api

data class PendingPhoneRequest(
    val phone: String,
    val phoneVerificationMethod: PhoneVerificationMethod? = null
) {
    enum class PhoneVerificationMethod(val value: String) {
        SMS("SMS"),
        VOICE("VOICE");
    }
}
