/*
 * Per-ingredient cost data keyed by id; every other field defaults to null.
 */
package com.cynolix.api

import java.math.BigDecimal

data class IngredientCost(

    val id: Int,

    val additionalCost: BigDecimal? = null,

    val calories: BigDecimal? = null,

    val requiresOneOf: List<Int>? = null
)
