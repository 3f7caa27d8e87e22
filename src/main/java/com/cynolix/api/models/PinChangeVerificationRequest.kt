/*
 * Moshi request body that pairs a code with a requestId, where pin can be left out and then
 * defaults to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PinChangeVerificationRequest (
    @Json(name = "code")
    val code: String,

    @Json(name = "requestId")
    val requestId: String,

    @Json(name = "pin")
    val pin: String? = null
)
