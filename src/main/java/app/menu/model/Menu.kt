/*
 * Holds a loaded menu as lookup maps and answers queries for the screens: categories, a category's
 * display items, and single items found by id or slug. Each query reads only the maps fixed at
 * construction, so results stay the same for one instance. Category order follows the key order of
 * menuProductsByCategory.
 */
package app.menu.model

import com.cynolix.api.models.PluCategory
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup

data class MenuData(
    private val productsById: Map<Int, Product>,
    private val productGroupsById: Map<Int, ProductGroup>,
    private val menuProductsByCategory: Map<MenuCategory, List<MenuProduct>>,
    private val productsBySlugName: Map<String, Product>,
    private val productGroupsBySlugName: Map<String, MenuProduct>,
    val glutenFreeIngredientIds: List<Int>,
    private val pluCategories: List<PluCategory>
) {
    val categories: List<MenuCategory> get() = menuProductsByCategory.keys.toList()
    fun findCateringCategory(): MenuCategory? = menuProductsByCategory.keys.find { it.isCatering }
    val cateringItems: List<MenuProduct>?
        get() = menuProductsByCategory.entries.find { it.key.isCatering }?.value
    val drinksCategory: PluCategory
        get() = pluCategories.first { it.typeName == "Drinks" }
    val nonCateringCategories: List<MenuCategory>
        get() = categories.filter { !it.isCatering }

    // The given label is matched against the category slug.
    fun findCategoryByLabel(label: String): MenuCategory? {
        return categories.find { it.slug == label }
    }

    /**
     * Puts the category memo, if any, ahead of its products. A null or unknown category gives an
     * empty list.
     */
    fun getCategoryItems(category: MenuCategory?): List<CartItem2> {
        val items = arrayListOf<CartItem2>()
        category?.memo?.let { items.add(it) }
        menuProductsByCategory[category]?.let { items.addAll(it) }
        return items
    }

    fun findItemById(id: Int): MenuProduct? {
        // Products are searched before groups, so an id present in both maps resolves to the
        // product.
        return productsById[id] ?: productGroupsById[id]
    }

    fun findItemBySlug(name: String): MenuProduct? {
        return productsBySlugName[name] ?: productGroupsBySlugName[name]
    }

    fun getProductById(id: Int): Product? {
        return productsById[id]
    }

    fun findCategoryOfItem(id: Int): MenuCategory? {
        val item = findItemById(id)
        // An unknown id makes item null, so no list matches and the result is null. An item listed
        // under two categories returns the first in map order.
        return menuProductsByCategory.entries.find {
            it.value.contains(item)
        }?.key
    }

    fun getProductGroupById(id: Int): ProductGroup? {
        return productGroupsById[id]
    }
}
