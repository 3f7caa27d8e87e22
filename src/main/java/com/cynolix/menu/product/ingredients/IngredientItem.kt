package com.cynolix.menu.product.ingredients

import com.cynolix.menu.data.Ingredient

/**
 * Ingredient row, matched by ingredient.id, so changes to selected or enabled rebind it in place.
 */
data class IngredientItem(
    val ingredient: Ingredient,
    val selected: Boolean,
    val enabled: Boolean
) : Ingredients
