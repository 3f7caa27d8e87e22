/*
 * Turns ingredient lists into comma-separated display text for additions, removals and plain
 * lists, and turns each space within an item into a non-breaking space. Subclasses inherit the
 * three public formatters; the class declares no abstract members.
 */
package app.cart.edit

import com.cynolix.menu.data.Ingredient

abstract class IngredientTextFormatter {

    private fun formatIngredientName(ingredient: Ingredient): String {
        var name = ingredient.name
        // An extra ingredient with a non-empty requiresOneOf gets the prefix, so Hot Sauce becomes
        // Extra Hot Sauce, joined by non-breaking spaces; other ingredients keep their name.
        if (ingredient.isExtra() && !ingredient.requiresOneOf.isNullOrEmpty()) {
            name = "Extra $name"
        }
        // Non-breaking spaces keep multi-word names together
        return name.replace(" ", "\u00a0")
    }

    private fun formatAdditionItem(ingredient: Ingredient): CharSequence {
        return formatIngredientName(ingredient)
    }

    private fun formatRemovalItem(ingredient: Ingredient): CharSequence {
        val additionOne = "No ${ingredient.name}"
        return additionOne.replace(" ", "\u00a0")
    }

    private fun formatIngredientItem(ingredient: Ingredient): CharSequence {
        return ingredient.name.replace(" ", "\u00a0")
    }

    /**
     * An empty list yields Add followed by a single space.
     */
    fun formatAdditions(additionalIngredients: List<Ingredient>): String {
        val allItems = additionalIngredients.joinToString { formatAdditionItem(it) }
        return "Add $allItems"
    }

    fun formatIngredients(ingredients: List<Ingredient>): String {
        return ingredients.joinToString { formatIngredientItem(it) }
    }

    fun formatRemovals(removedIngredients: List<Ingredient>): String {
        return removedIngredients.joinToString { formatRemovalItem(it) }
    }
}
