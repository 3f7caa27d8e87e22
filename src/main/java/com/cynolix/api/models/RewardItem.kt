/*
 * Holds one reward that Moshi reads from JSON, with its name, description, image and whole-number
 * point cost.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class RewardItem(
        @Json(name = "description") val description: String,
        @Json(name = "image") val image: String,
        @Json(name = "name") val name: String,
        @Json(name = "points") val points: Int,
        @Json(name = "rewardId") val rewardId: Int
)
