/*
 * Moshi maps the JSON keys amount and cardNumber to an exact BigDecimal and a card number string.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class GiftCardPayment (

    /**
     * Payment amount
     */
    @Json(name = "amount")
    val amount: BigDecimal,

    /**
     * Card number
     */
    @Json(name = "cardNumber")
    val cardNumber: String
)
