/*
 * Moshi-mapped tokenized card payment, with an access token, token id, provider and token type,
 * plus holder name, card type and postal code.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Unlike CreditCardPayment, it has no CVV or expiry field and adds a Boolean saveCard flag.
 */
data class CreditCardPaymentV2(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "cardHolderName")
    val cardHolderName: String,
    @Json(name = "cardType")
    val cardType: String,
    @Json(name = "postalCode")
    val postalCode: String,
    @Json(name = "saveCard")
    val saveCard: Boolean,
    @Json(name = "tokenId")
    val tokenId: String,
    @Json(name = "tokenProvider")
    val tokenProvider: String,
    @Json(name = "tokenType")
    val tokenType: String
)
