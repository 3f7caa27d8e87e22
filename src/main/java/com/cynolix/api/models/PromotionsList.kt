/*
 * Moshi-mapped wrapper whose promotions key holds a list of PromotionDetails.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PromotionsList(@Json(name = "promotions") val promotions: List<PromotionDetails>)
