/*
 * Request body that pairs the customer's email, name and loyalty phone with a chosen phone
 * verification method and a text club opt-in flag, all required.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PendingCustomerRequest(

    @Json(name="email")
    val email: String,

    @Json(name="loyaltyPhone")
    val loyaltyPhone: String,

    @Json(name="name")
    val name: String,

    // Valid values: SMS, VOICE
    @Json(name="phoneVerificationMethod")
    val phoneVerificationMethod: PhoneVerificationMethod,

    @Json(name="textClubOptIn")
    val textClubOptIn: Boolean
) {
    enum class PhoneVerificationMethod(val value: String) {
        @Json(name="SMS")
        SMS("SMS"),

        @Json(name="VOICE")
        VOICE("VOICE")
    }
}
