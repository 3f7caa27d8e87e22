/*
 * Carries required identifying fields and an optional BigDecimal price that defaults to null.
 */
package com.cynolix.api

import java.math.BigDecimal

data class IngredientDetail(
    val category: String,
    val id: Int,
    val name: String,
    val price: BigDecimal? = null
)
