/*
 * Pairs a key string with an integer reward id, compared by value.
 */
package com.cynolix.api

data class RewardRedemption(
    val key: String,
    val rewardId: Int)
