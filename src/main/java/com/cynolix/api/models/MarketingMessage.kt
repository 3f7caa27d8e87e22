/*
 * Carries a JSON marketing message; details and subtitle fall back to null when absent.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class MarketingMessage(
    @Json(name = "imageUrl") val imageUrl: String,
    @Json(name = "title") val title: String,
    @Json(name = "details") val details: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
)
