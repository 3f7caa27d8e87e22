/*
 * Pairs an integer points balance with a list of unclaimed Prize values.
 */
package com.cynolix.api

data class ClaimPrizeResponse(
    val pointsBalance: Int,
    val unclaimedPrizes: List<Prize>
)
