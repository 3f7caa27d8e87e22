/*
 * Builds id and key lookup tables from the server's ingredient categories once, at construction.
 * It then joins per-size ingredient cost entries with those tables to produce menu ingredients,
 * and wraps lists of them into ingredient groups. MenuMapper creates one instance per menu, and
 * SizeMapper reuses it for every size.
 */
package app.menu.model

import com.cynolix.api.models.Ingredient
import com.cynolix.api.models.IngredientCategory
import com.cynolix.api.IngredientCost
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Ingredient as MenuIngredient

class IngredientMapper(
    private val ingredientCategories: List<IngredientCategory>
) {
    /**
     * associateBy keeps the last entry for a repeated key, so an ingredient id listed in two
     * categories resolves to the later category's ingredient.
     */
    private val ingredientsById: Map<Int, Ingredient> =
        ingredientCategories.flatMap { it.ingredients }.associateBy { it.id }

    private val categoriesByKey: Map<String, IngredientCategory> =
        ingredientCategories.associateBy { it.key }

    /**
     * toMap follows the same last-wins rule, so for a duplicated id this map and ingredientsById
     * point at the same later category.
     */
    private val categoryByIngredientId: Map<Int, IngredientCategory> =
        ingredientCategories.flatMap { category -> category.ingredients.map { it.id to category } }.toMap()

    fun toIngredient(ingredientCost: IngredientCost): MenuIngredient? {
        val category = categoryByIngredientId[ingredientCost.id]
        val ingredient = ingredientsById[ingredientCost.id]

        // A cost whose id is missing from either table yields null, and SizeMapper drops such
        // entries with mapNotNull.
        return if (category == null || ingredient == null) {
            null
        } else {
            MenuIngredient(
                categoryKey = category.key,
                categoryName = category.name,
                id = ingredient.id,
                name = ingredient.label,
                imageUrl = ingredient.imageUrl,
                additionalCost = ingredientCost.additionalCost,
                requiresOneOf = ingredientCost.requiresOneOf,
                calories = ingredientCost.calories?.toDouble()
            )
        }
    }

    fun toIngredientGroup(
        categoryKey: String,
        singleSelect: Boolean,
        customizable: Boolean,
        selectInStore: Boolean,
        ingredients: List<MenuIngredient>,
        mikesWayIngredients: List<Int>
    ): IngredientGroup? {
        // An unknown key returns null, and SizeMapper's mapNotNull then omits that whole category
        // from the size.
        val category = categoriesByKey[categoryKey] ?: return null
        val categoryName = category.name
        // Mike's Way ids are removed here so they appear only in the separate group from
        // createMikesWayGroup; for example, ingredient ids [1, 2, 3] with Mike's Way ids [2] leave
        // [1, 3].
        val ingredientsInGroup = ingredients.filter { it.id !in mikesWayIngredients }

        return IngredientGroup(
            categoryKey = categoryKey,
            name = categoryName,
            isSingleSelect = singleSelect,
            isConfigurable = customizable,
            isSelectInStore = selectInStore,
            ingredients = ingredientsInGroup
        )
    }

    fun createMikesWayGroup(
        mikesWayIngredients: List<Int>,
        ingredients: List<MenuIngredient>
    ): IngredientGroup {
        // The result follows the order of mikesWayIngredients rather than the ingredient list. Ids
        // without a match are skipped, and a repeated id adds the same ingredient twice.
        val ingredientsInGroup = mikesWayIngredients.mapNotNull { ingredientId ->
            ingredients.find { it.id == ingredientId }
        }
        // The key and name are fixed literals and are never looked up in categoriesByKey.
        return IngredientGroup(
            categoryKey = "Mike's Way",
            name = "Mike's Way",
            isSingleSelect = false,
            isConfigurable = true,
            isSelectInStore = false,
            ingredients = ingredientsInGroup,
            mikesWay = true
        )
    }
}
