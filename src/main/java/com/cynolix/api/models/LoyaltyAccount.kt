package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Loyalty account
 */
data class LoyaltyAccount(
    @Json(name = "customer_id")
    val customerId: Int,

    @Json(name = "phone_number")
    val phoneNumber: Long,

    @Json(name = "source_id")
    val sourceId: Int,
)
