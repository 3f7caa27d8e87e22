/*
 * Asks for verification of a phone number by SMS or voice; both fields are required.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PendingPhoneRequest(

    @Json(name="phone")
    val phone: String,

    // Valid values: SMS, VOICE
    @Json(name="phoneVerificationMethod")
    val phoneVerificationMethod: PhoneVerificationMethod
) {
    /**
     * Separate from PendingCustomerRequest's enum, so the two are not interchangeable despite
     * having equal constants.
     */
    enum class PhoneVerificationMethod(val value: String) {
        @Json(name="SMS")
        SMS("SMS"),

        @Json(name="VOICE")
        VOICE("VOICE")
    }
}
