/*
 * Converts an item slot of a product group into a ProductGroupSlot. It looks up each allowed item
 * id, narrows each found product to the slot's size, and picks a default item from the resulting
 * list.
 */
package app.menu.model

import com.cynolix.api.models.ItemSlot
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroupSlot

class ProductGroupSlotMapper {

    fun toProductGroupSlot(
        itemSlot: ItemSlot,
        productsById: Map<Int, Product>
    ): ProductGroupSlot {
        // Ids missing from productsById stay in the list as null entries, so the list keeps one
        // entry per available id, in the same order.
        val availableProducts = itemSlot.availableItemIds
            .toList()
            .resolveProducts(productsById, itemSlot.sizeId)
        val defaultProduct = availableProducts.findDefaultProduct(itemSlot.defaultItemId)
        return ProductGroupSlot(
            name = itemSlot.name,
            availableItems = availableProducts,
            defaultItem = defaultProduct,
            sizeId = itemSlot.sizeId,
            quantity = itemSlot.quantity
        )
    }

    private fun List<Int>.resolveProducts(
        productsById: Map<Int, Product>,
        sizeId: Int
    ): List<Product?> = map { id -> productsById[id]?.toSingleSizeProduct(sizeId) }

    /**
     * When no entry matches defaultPluId, the first element is used, and it may itself be null;
     * for example, [P3, P5] with default 5 gives P5, with default 9 gives P3, and [null, P5] with
     * default 9 gives null.
     */
    private fun List<Product?>.findDefaultProduct(defaultPluId: Int): Product? {
        return this.firstOrNull { it != null && it.id == defaultPluId } ?: (this.firstOrNull())
    }
}
