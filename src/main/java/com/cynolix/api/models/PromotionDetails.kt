/*
 * Moshi-mapped promotion code with its description; PromotionsList holds a list of these.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PromotionDetails(@Json(name = "code") val code: String, @Json(name = "description") val description: String)
