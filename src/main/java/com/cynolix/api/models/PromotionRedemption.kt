/*
 * Moshi-mapped record pairing a key string with a promo code.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PromotionRedemption(@Json(name = "key") val key: String, @Json(name = "promoCode") val promoCode: String)
