/*
 * Pairs a string code with a BigDecimal amount, so the amount keeps exact decimal digits.
 */
package com.cynolix.api

import java.math.BigDecimal

data class PromotionDetail(
    val amount: BigDecimal,
    val code: String
)
