/*
 * Moshi-mapped promotion code paired with an amount held as a BigDecimal.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class PromotionDetail(
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "code") val code: String
)
