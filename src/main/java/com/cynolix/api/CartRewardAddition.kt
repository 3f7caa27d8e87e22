/*
 * Bundles a Cart and a RewardRedemption; equality compares both properties.
 */
package com.cynolix.api

data class CartRewardAddition(
    val cart: Cart,
    val reward: RewardRedemption,
)
