package com.cynolix.menu.product

import com.cynolix.menu.data.Ingredient

open class IngredientFormatter {

    private fun formatIngredientName(ingredient: Ingredient): String {
        // The "Extra " prefix appears only when isExtra() is true and requiresOneOf is non-null
        // and non-empty, because a null list compares as not true. For example, "Hot Sauce" gives
        // "Extra Hot Sauce", with both spaces non-breaking.
        return (if (ingredient.isExtra() && ingredient.requiresOneOf?.isNotEmpty() == true)
            "Extra ${ingredient.name}" else ingredient.name).replace(" ", "\u00A0")
    }

    // Lists added ingredients after "Add "
    fun formatIngredientAdditions(additionalIngredients: List<Ingredient>): String {
        // An empty list still returns "Add " with nothing after it.
        return "Add " + additionalIngredients.joinToString { formatIngredientName(it) }
    }

    fun formatIngredientRemovals(removedIngredients: List<Ingredient>): String {
        // Each name becomes "No <name>", and the space after "No" is made non-breaking too. An
        // empty list gives "".
        return removedIngredients.joinToString { "No ${it.name}".replace(" ", "\u00A0") }
    }

    // Returns a comma-separated list of ingredient names
    fun formatIngredients(ingredients: List<Ingredient>): String {
        return ingredients.joinToString { it.name.replace(" ", "\u00A0") }
    }
}
