/*
 * Pairs a key with a promo code; data class equality compares both strings.
 */
package com.cynolix.api

data class PromotionRedemption(
    val key: String,
    val promoCode: String)
