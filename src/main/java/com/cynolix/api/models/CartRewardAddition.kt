/*
 * Moshi-mapped payload pairing a cart with a reward redemption, which, unlike a promotion, may be
 * null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartRewardAddition(
    @Json(name = "cart") val cart: Cart,
    @Json(name = "reward") val reward: RewardRedemption?
)
