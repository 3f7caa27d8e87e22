/*
 * Wraps the list of rewards found under the "rewardItems" JSON key.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class RewardItems(
        @Json(name = "rewardItems") val rewardItems: List<RewardItem>
)
