/*
 * Holds a saved card's holder name, expiry date, postal code, token and type, each a required
 * string mapped to JSON by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SavedPaymentRequest(
    @Json(name = "cardholderName")
    val cardholderName: String,
    @Json(name = "expDate")
    val expDate: String,
    @Json(name = "postalCode")
    val postalCode: String,
    @Json(name = "token")
    val token: String,
    @Json(name = "type")
    val type: String,
)
