/*
 * Turns a ProductUpsells payload and the menu from MenuRepository into three lists: menu
 * categories whose ids appear among the upsell-enabled ones, upsell product categories built from
 * configured products, and product groups resolved from the combo entries. Each public method
 * reads the menu once, maps it through a private builder and emits the result as a Single
 * subscribed on ioScheduler. Building upsell categories uses two passes over one mutable list.
 * Flavor expansion first collects (original, variants) pairs, then insertion swaps each original
 * for its variants in place.
 */
package app.mibenor

import io.reactivex.schedulers.Schedulers
import app.di.MenuRepository
import app.menu.model.MenuCategory
import app.menu.model.MenuData
import com.cynolix.api.models.ProductUpsells
import com.cynolix.api.models.UpsellCategory
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.menu.data.ProductGroup
import com.cynolix.mibeNor.UpsellProduct
import com.cynolix.mibeNor.UpsellProductCategory
import io.reactivex.Scheduler
import io.reactivex.Single

class MibeNorMapper(
    private val menuRepository: MenuRepository,
    private val configuredProductMapper: ConfiguredProductBuilder,
    private val ioScheduler: Scheduler = Schedulers.io(),
) {
    /**
     * The menu read and the filtering both start on ioScheduler. The result keeps the menu's
     * category order, not the order given in the upsells.
     */
    fun mapEnabledItemCategories(
        productUpsells: ProductUpsells,
    ): Single<List<MenuCategory>> =
        menuRepository
            .getMenu()
            .map { mapUpsellEnabledCategories(productUpsells, it) }
            .subscribeOn(ioScheduler)

    /**
     * Passes this mapper to the builder, which reaches the product builder and both expansion
     * helpers through it.
     */
    fun mapUpsellCategories(
        productUpsells: ProductUpsells,
    ): Single<List<UpsellProductCategory>> =
        menuRepository
            .getMenu()
            .map { buildUpsellCategories(productUpsells, this, it) }
            .subscribeOn(ioScheduler)

    fun mapUpsellGroups(
        productUpsells: ProductUpsells,
    ): Single<List<ProductGroup>> =
        menuRepository
            .getMenu()
            .map { buildUpsellGroups(productUpsells, it) }
            .subscribeOn(ioScheduler)

    private fun mapUpsellEnabledCategories(
        upsells: ProductUpsells,
        menu: MenuData,
    ): List<MenuCategory> {
        // Only ids are compared, so the returned objects are the menu's own categories, not the
        // upsell entries.
        val mappedCategoryIds = upsells.upsellEnabledMenuItemCategories.map { it.id }

        // Duplicate ids in the upsell list have no effect, and each menu category is kept at most
        // once.
        return menu.categories.filter {
            mappedCategoryIds.contains(it.id)
        }
    }

    /**
     * Empty categories are dropped after expansion, so a category whose products all failed to
     * configure never reaches the result.
     */
    private fun buildUpsellCategories(
        upsells: ProductUpsells,
        mapper: MibeNorMapper,
        menu: MenuData,
    ) = upsells.upsellCategories.map { category ->
        var upsellProducts = category.upsells
            .mapNotNull { product ->
                val sizeId = product.sizeId
                // The product lookup and the size narrowing can each yield null. The entry is kept
                // only if createConfiguredProduct returns non-null, starting from quantity 0 and
                // no selected ingredients.
                val configuredProduct =
                    mapper.configuredProductMapper.createConfiguredProduct(
                        product =
                            menu
                                .getProductById(product.productId)
                                ?.toSingleSizeProductOrNull(sizeId),
                        sizeId = sizeId,
                        quantity = 0,
                        selectedIngredientIds = listOf(),
                    )

                return@mapNotNull if (configuredProduct != null) {
                    UpsellProduct(category.name, configuredProduct, false)
                } else {
                    null
                }
            }
            .distinct()
            .toMutableList()

        // The pairs hold the very objects still in the list, because insertExpandedProducts finds
        // them by indexOf. They must therefore be computed before the list is changed.
        val combosMap = mapper.expandUpsellCombinations(upsellProducts, category)
        // Example: for [A, B, C] where B has flavors x and y, the list becomes [A, Bx, By, C].
        mapper.insertExpandedProducts(combosMap, upsellProducts)

        UpsellProductCategory(
            products = upsellProducts,
            categoryName = category.name,
            displayOrder = category.displayOrder,
        )
    }.filter { it.products.isNotEmpty() }
        .sortedWith(DisplayOrderComparator())

    /**
     * Sorts ascending by displayOrder. sortedWith is stable, so categories with equal order keep
     * their upsell order.
     */
    private class DisplayOrderComparator : Comparator<UpsellProductCategory> {
        override fun compare(
            o1: UpsellProductCategory,
            o2: UpsellProductCategory,
        ): Int {
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }

    private fun buildUpsellGroups(
        upsells: ProductUpsells,
        menu: MenuData,
    ): List<ProductGroup> =
        upsells.upsellCombos.mapNotNull {
            // Group ids with no match in the menu are dropped, so the result can be shorter than
            // upsellCombos.
            menu.getProductGroupById(it.pluGroupId)
        }

    // Pairs each product having a selectable flavor group with one copy per flavor ingredient.
    private fun expandUpsellCombinations(
        list: List<UpsellProduct>,
        category: UpsellCategory,
    ): List<Pair<UpsellProduct, List<UpsellProduct>>> =
        list.mapNotNull { upsellProduct ->
            val configuredProduct = upsellProduct.product
            // Only the first single-select group that is a flavor and not select-in-store is
            // expanded, giving one copy per ingredient. Other groups keep their current selection.
            val configuredProductsExpanded =
                configuredProduct
                    .singleSelectIngredientGroups
                    .find { it.isFlavor() && !it.isSelectInStore }
                    ?.let { group ->
                        group.ingredients.map { ingredient ->
                            val updatedIngredients =
                                configuredProduct.selectedSingleSelectIngredients.toMutableMap()

                            // The map was copied with toMutableMap, so the original product's
                            // selections stay unchanged. The copy overwrites only the pick for
                            // this group, keyed by group name.
                            updatedIngredients[group.name] = ingredient

                            val updatedProduct =
                                configuredProduct.copy(
                                    singleSelectIngredients = updatedIngredients,
                                )

                            UpsellProduct(category.name, updatedProduct, false)
                        }
                    }.orEmpty()

            // A product with no such group, or with a group that has no ingredients, yields null
            // and stays unchanged in the list.
            return@mapNotNull if (configuredProductsExpanded.isNotEmpty()) {
                upsellProduct to configuredProductsExpanded
            } else {
                null
            }
        }

    // Replaces each original product with its expanded variants at the same position.
    private fun insertExpandedProducts(
        expandedProducts: List<Pair<UpsellProduct, List<UpsellProduct>>>,
        upsellProducts: MutableList<UpsellProduct>,
    ) {
        // indexOf and remove act on the first equal element. Tracing B at index 1 in [A, B, C]:
        // remove gives [A, C], then x goes in at 1 and y at 2.
        expandedProducts.forEach { (key, value) ->
            val index = upsellProducts.indexOf(key)
            upsellProducts.remove(key)
            // Variants go in at index, index+1 and so on, keeping the group's ingredient order.
            value.forEachIndexed { index2, newProduct ->
                upsellProducts.add(index2 + index, newProduct)
            }
        }
    }
}
