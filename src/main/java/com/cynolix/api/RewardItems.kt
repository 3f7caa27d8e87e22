/*
 * Wraps a list of RewardItem values; equality compares the lists element by element.
 */
package com.cynolix.api

data class RewardItems(
    val rewardItems: List<RewardItem>
)
