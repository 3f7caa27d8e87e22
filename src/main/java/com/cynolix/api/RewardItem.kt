/*
 * Reward entry holding image and name strings with integer points and a reward id.
 */
package com.cynolix.api

data class RewardItem(
    val image: String,
    val name: String,
    val points: Int,
    val rewardId: Int
)
