/*
 * Bundles a Cart and a PromotionRedemption; neither property can be null.
 */
package com.cynolix.api

data class CartPromotionAddition(
    val cart: Cart,
    val promotion: PromotionRedemption,
)
