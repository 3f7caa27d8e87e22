/*
 * Converts a server Menu into MenuData lookup tables. map builds one IngredientMapper, converts
 * every product, then every product group (groups refer to products by id), and then walks the
 * menu item categories in display order, resolving each item against those two id maps. Products
 * and groups are converted a second time to build the slug-keyed maps. toDispositionType is
 * independent of map and only translates an order type into a menu disposition.
 */
package app.menu.model

import com.cynolix.api.models.CategoryItem
import com.cynolix.api.models.Menu
import com.cynolix.api.models.OnlineCategory
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.ordersession.OrderType

class MenuMapper(
    private val productMapper: ProductMapper = ProductMapper(),
    private val productGroupMapper: ProductGroupMapper = ProductGroupMapper()
) {
    fun map(serverMenu: Menu): MenuData {
        // A missing ingredient category list becomes empty, so every ingredient lookup fails and
        // sizes end up with no ingredients.
        val ingredientMapper = IngredientMapper(serverMenu.ingredientCategories.orEmpty())

        // Lookups for resolving all product references, including those nested in other product groups
        val productsById = serverMenu.menuPlus
            .orEmpty()
            .mapNotNull { productMapper.toProduct(it, ingredientMapper) }
            .associateBy { it.id }

        // This must run after productsById is built, because group slots resolve their products
        // from that map.
        val productGroupsById = serverMenu.menuPluGroups
            .orEmpty()
            .mapNotNull { productGroupMapper.toProductGroup(it, productsById) }
            .associateBy { it.id }

        // nullsLast puts categories without a displayOrder at the end, and the stable sort keeps
        // server order for ties. associate then preserves this order, and filterValues drops
        // categories that resolved to no items.
        val menuProductsByCategory = serverMenu.menuItemCategories
            .orEmpty()
            .sortedWith(DisplayOrderComparator(nullsLast(naturalOrder())))
            .associate { category ->
                val menuCategory = MenuCategory(
                    id = category.id,
                    label = category.label,
                    isCatering = category.isCatering,
                    memo = category.memo?.let { MenuCategoryMemo(it.title, it.detail, it.imageUrl) },
                    slug = category.slug
                )
                // Items of any other type, or whose id is in neither map, are silently dropped.
                val products = category.items.orEmpty()
                    .mapNotNull { item -> resolveItem(item, productsById, productGroupsById) }
                menuCategory to products
            }
            .filterValues { it.isNotEmpty() }

        // Top-level lookups
        val productsBySlug = serverMenu.menuPlus
            .orEmpty()
            .mapNotNull { productMapper.toProduct(it, ingredientMapper) }
            .associateBy { it.slug }

        // Groups still resolve slots against productsById, not the slug map. A repeated slug keeps
        // the last product or group.
        val productGroupsBySlug = serverMenu.menuPluGroups
            .orEmpty()
            .mapNotNull { productGroupMapper.toProductGroup(it, productsById) }
            .associateBy { it.slug }

        return MenuData(
            productsById = productsById,
            productGroupsById = productGroupsById,
            menuProductsByCategory = menuProductsByCategory,
            productsBySlugName = productsBySlug,
            productGroupsBySlugName = productGroupsBySlug,
            glutenFreeIngredientIds = serverMenu.glutenFreeIngredientIds,
            pluCategories = serverMenu.pluCategories
        )
    }

    /**
     * A category item can come back as either a Product or a ProductGroup, and both are returned
     * as MenuProduct.
     */
    private fun resolveItem(
        item: CategoryItem,
        productsById: Map<Int, Product>,
        productGroupsById: Map<Int, ProductGroup>
    ): MenuProduct? = when (item.type) {
        // An id absent from the map gives null, which the caller's mapNotNull removes.
        CategoryItem.Type.PLU -> productsById[item.id]
        CategoryItem.Type.GROUP -> productGroupsById[item.id]
        else -> null
    }

    /**
     * ELVETRO and WINDOW share the elvetro menu. Any other order type falls back to TAKE_OUT.
     */
    fun toDispositionType(orderType: OrderType): Menu.DispositionType = when (orderType) {
        OrderType.DELIVERY -> Menu.DispositionType.DELIVERY
        OrderType.ELVETRO, OrderType.WINDOW -> Menu.DispositionType.ELVETRO
        else -> Menu.DispositionType.TAKE_OUT
    }

    /**
     * Categories are ordered only by displayOrder, using the supplied nullable comparator; for
     * example, orders 2, null, 1 sort to 1, 2, null.
     */
    private class DisplayOrderComparator(
        private val comparator: Comparator<Int?>
    ) : Comparator<OnlineCategory> {
        override fun compare(o1: OnlineCategory, o2: OnlineCategory): Int {
            return comparator.compare(o1.displayOrder, o2.displayOrder)
        }
    }
}
