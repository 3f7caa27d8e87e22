/*
 * Carries minimum and recommended build numbers and marketing messages for Android and iOS, each
 * mapped by Moshi from a same-named JSON key.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Minimum builds are required Ints, but both recommended builds are nullable and default to null.
 * Code comparing a build against them must handle null first.
 */
data class MinimumClientVersions(
        @Json(name = "androidMinimumBuild") val androidMinimumBuild: Int,
        @Json(name = "androidMinimumBuildMarketingMessage") val androidMinimumBuildMarketingMessage: String,
        @Json(name = "androidRecommendedBuildMarketingMessage") val androidRecommendedBuildMarketingMessage: String,
        @Json(name = "iosMinimumBuild") val iosMinimumBuild: Int,
        @Json(name = "iosMinimumBuildMarketingMessage") val iosMinimumBuildMarketingMessage: String,
        @Json(name = "iosRecommendedBuildMarketingMessage") val iosRecommendedBuildMarketingMessage: String,
        @Json(name = "androidRecommendedBuild") val androidRecommendedBuild: Int? = null,
        @Json(name = "iosRecommendedBuild") val iosRecommendedBuild: Int? = null
)
