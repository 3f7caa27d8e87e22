/*
 * Pairs a key with the id of the reward it refers to.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class RewardRedemption(
  @Json(name = "key") val key: String,
  @Json(name = "rewardId") val rewardId: Int
)
