/*
 * Immutable value for one size option: price, ingredient ids and categories.
 */
package com.cynolix.api

import java.math.BigDecimal

/**
 * Equality compares price by BigDecimal.equals, so 1.0 and 1.00 differ.
 */
data class MenuPluSize(
    val defaultIngredients: List<Int>,
    val description: String,
    val id: Int,
    val ingredientCategories: List<MenuPluSizeIngredientCategory>,
    val label: String,
    val mikesWayIngredients: List<Int>,
    val price: BigDecimal,
    val imageUrl: String? = null,
    val smallImageUrl: String? = null
)
