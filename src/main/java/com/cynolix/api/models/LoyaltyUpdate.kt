package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Update model for a loyalty account.
 */
data class LoyaltyUpdate(
    @Json(name = "myMikesId")
    val myMikesId: String? = null,
)
