/*
 * Builds a Size from a server size. It converts every listed ingredient cost through
 * IngredientMapper, places an optional Mike's Way group first, and then adds one group per
 * non-empty category in server order. It also resolves the default ingredients from the same
 * converted list, so an id the mapper could not resolve is dropped everywhere.
 */
package app.menu.model

import com.cynolix.api.MenuPluSize
import com.cynolix.api.MenuPluSizeIngredientCategory
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Size

class SizeMapper {

    fun toSize(
        menuPluSize: MenuPluSize,
        ingredientMapper: IngredientMapper
    ): Size {

        // available ingredient lists
        val availableIngredients = menuPluSize.ingredientCategories
            .flatMap { it.ingredients }
            .mapNotNull { ingredientMapper.toIngredient(it) }
        // Grouping uses the catalog category key that IngredientMapper attached to each
        // ingredient, not the size category under which the cost was listed.
        val availableIngredientMap = availableIngredients.groupBy { it.categoryKey }
        // Create ingredient group list
        val ingredientGroups = mutableListOf<IngredientGroup>()

        // Add Mike's Way group at the top if there are Mike's Way ingredients
        if (menuPluSize.mikesWayIngredients.isNotEmpty()) {
            // The Mike's Way group receives all available ingredients rather than one category's
            // list, so its ids can come from any category.
            val mikesWayGroup =
                ingredientMapper.createMikesWayGroup(menuPluSize.mikesWayIngredients, availableIngredients)
            ingredientGroups.add(mikesWayGroup)
        }

        // Add regular ingredient categories; the group of the last "X" category is kept separately
        var premiumGroup: IngredientGroup? = null
        // Categories with no ingredients are skipped before mapping, and categories with unknown
        // keys are dropped when toIngredientGroup returns null.
        val createdGroups = menuPluSize.ingredientCategories
            .filter { it.ingredients.isNotEmpty() }
            .mapNotNull { category: MenuPluSizeIngredientCategory ->
                val group = ingredientMapper.toIngredientGroup(
                    categoryKey = category.key,
                    singleSelect = category.singleSelect,
                    customizable = category.customizable,
                    selectInStore = category.selectInStore,
                    ingredients = availableIngredientMap[category.key].orEmpty(),
                    mikesWayIngredients = menuPluSize.mikesWayIngredients
                )
                // If several categories have key "X", the last one wins. The group is kept in both
                // supportedIngredients and extraIngredientsGroup.
                if (category.key == "X") {
                    premiumGroup = group
                }
                group
            }
        ingredientGroups.addAll(createdGroups)

        // default ingredients
        val defaultIngredients = menuPluSize.defaultIngredients.mapNotNull { availableIngredients.findIngredientById(it) }

        return Size(
            id = menuPluSize.id,
            name = menuPluSize.label,
            price = menuPluSize.price,
            imageUrl = menuPluSize.imageUrl,
            smallImageUrl = menuPluSize.smallImageUrl,
            defaultIngredients = defaultIngredients,
            supportedIngredients = ingredientGroups,
            mikesWayIngredients = menuPluSize.mikesWayIngredients,
            extraIngredientsGroup = premiumGroup
        )
    }

    /**
     * Returns the first ingredient with a matching id, so a default id that was not converted is
     * dropped by the caller's mapNotNull.
     */
    private fun List<Ingredient>.findIngredientById(ingredientId: Int) =
        this.firstOrNull { it.id == ingredientId }
}
