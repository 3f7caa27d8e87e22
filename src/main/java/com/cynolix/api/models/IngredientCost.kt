/*
 * Moshi model attaching optional cost and calorie figures to an ingredient id.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * BigDecimal keeps the cost and calorie values exact, requiresOneOf is a list of integers, and
 * every field except id may be null.
 */
data class IngredientCost(
    @Json(name = "id")
    val id: Int,
    @Json(name = "additionalCost")
    val additionalCost: BigDecimal? = null,
    @Json(name = "calories")
    val calories: BigDecimal? = null,
    @Json(name = "requiresOneOf")
    val requiresOneOf: List<Int>? = null,
    @Json(name = "thirdPartyAdditionalCost")
    val thirdPartyAdditionalCost: BigDecimal? = null,
)
