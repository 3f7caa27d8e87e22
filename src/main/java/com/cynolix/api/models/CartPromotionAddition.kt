/*
 * Moshi-mapped payload pairing a cart with a promotion redemption; both fields are required.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartPromotionAddition(
    @Json(name = "cart") val cart: Cart,
    @Json(name = "promotion") val promotion: PromotionRedemption
)
