package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Payment details from the Google Pay API.
 */
data class GooglePayPayment(

    @Json(name = "protocolVersion")
    val protocolVersion: String,
    @Json(name = "signature")
    val signature: String,
    @Json(name = "signedMessage")
    val signedMessage: String,
    @Json(name = "postalCode")
    val postalCode: String? = null

)
