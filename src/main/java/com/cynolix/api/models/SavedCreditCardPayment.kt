/*
 * Pairs a saved payment's id with the cvv given for it.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SavedCreditCardPayment(
    @Json(name = "cvv") val cvv: String,
    @Json(name = "savedPaymentId") val savedPaymentId: String
)
