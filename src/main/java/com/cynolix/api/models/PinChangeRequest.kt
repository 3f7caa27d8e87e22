/*
 * Moshi request body that carries exactly one phone verification method, which is written as the
 * string SMS or VOICE.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PinChangeRequest (
    @Json(name = "phoneVerificationMethod")
    val phoneVerificationMethod: PhoneVerificationMethod

) {

    /**
     * The Json annotation sets the wire name, and value holds the same string for code that needs
     * it directly.
     */
    enum class PhoneVerificationMethod(val value: String) {
        @Json(name = "SMS")
        SMS(value = "SMS"),
        @Json(name = "VOICE")
        VOICE(value = "VOICE");
    }
}
