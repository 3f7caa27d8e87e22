/*
 * Moshi-mapped list of available reward ids with an integer cap on redeemable points.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class AvailableRewards(
    @Json(name = "availableRewardIds") val availableRewardIds: List<Int>,
    @Json(name = "maximumRedeemablePoints") val maximumRedeemablePoints: Int
)
