package com.cynolix.menu.product.ingredients

import com.cynolix.menu.data.Ingredient

/**
 * Ingredient row, matched by ingredient.id, so changes to isSelected or isEnabled rebind it in place.
 */
data class IngredientItem(
    val ingredient: Ingredient,
    val isSelected: Boolean,
    val isEnabled: Boolean
) : Ingredients
