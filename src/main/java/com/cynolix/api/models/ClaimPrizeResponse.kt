/*
 * Carries the points balance and the remaining unclaimed prizes returned after a prize claim.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ClaimPrizeResponse(
    @Json(name = "pointsBalance") val pointsBalance: Int,
    @Json(name = "unclaimedPrizes") val unclaimedPrizes: List<Prize>,
)
