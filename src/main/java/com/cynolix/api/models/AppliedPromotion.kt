/*
 * Moshi-mapped promotion with a code, key, title and checkout-visibility flag; amount is a
 * BigDecimal, so decimal values stay exact rather than binary floating point.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * amount, description and discountDescription default to null when not given.
 */
data class AppliedPromotion(
    @Json(name = "code") val code: String,
    @Json(name = "key") val key: String,
    @Json(name = "showInCheckout") val showInCheckout: Boolean,
    @Json(name = "title") val title: String,
    @Json(name = "amount") val amount: BigDecimal? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "discountDescription") val discountDescription: String? = null
)
