package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Card number of a loyalty account.
 */
data class LoyaltyAccountCardNumber(
    @Json(name = "card_number")
    val cardNumber: String,
)
