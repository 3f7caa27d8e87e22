/*
 * Moshi-mapped Apple Pay payment with string data, signature and version, plus the nested
 * ApplePayHeader.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * postalCode is the only nullable field and defaults to null.
 */
data class ApplePayPayment(
    @Json(name = "data") val data: String,
    @Json(name = "header") val header: ApplePayHeader,
    @Json(name = "signature") val signature: String,
    @Json(name = "version") val version: String,
    @Json(name = "postalCode") val postalCode: String? = null
)
