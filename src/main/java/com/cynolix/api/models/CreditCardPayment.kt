/*
 * Moshi-mapped card payment, with the cardholder name, CVV, expiry date, postal code, token and
 * card type all held as strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Every field is a non-null String, so a value must be supplied for each one.
 */
data class CreditCardPayment(
    @Json(name = "cardholderName")
    val cardholderName: String,
    @Json(name = "cvv")
    val cvv: String,
    @Json(name = "expDate")
    val expDate: String,
    @Json(name = "postalCode")
    val postalCode: String,
    @Json(name = "token")
    val token: String,
    @Json(name = "type")
    val type: String
)
