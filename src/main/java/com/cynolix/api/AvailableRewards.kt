/*
 * Immutable record of reward ids together with a maximum redeemable points count.
 */
package com.cynolix.api

data class AvailableRewards(
  val availableRewardIds: List<Int>,
  val maximumRedeemablePoints: Int
)
