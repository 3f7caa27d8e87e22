/*
 * Converts a nullable server product group into a ProductGroup, returning null when the group is
 * null. Each item slot is delegated to ProductGroupSlotMapper together with the products-by-id map
 * built by MenuMapper, and a missing description becomes an empty string.
 */
package app.menu.model

import com.cynolix.api.MenuPluGroup
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup

class ProductGroupMapper(
    private val slotMapper: ProductGroupSlotMapper = ProductGroupSlotMapper()
) {
    fun toProductGroup(
        group: MenuPluGroup?,
        productsById: Map<Int, Product>
    ): ProductGroup? = group?.run {
        ProductGroup(
            id = id,
            name = name,
            description = description.orEmpty(),
            price = price,
            imageUrl = imageUrl,
            smallImageUrl = smallImageUrl,
            slots = itemSlots.mapNotNull { slot -> slotMapper.toProductGroupSlot(slot, productsById) },
            availabilityMessage = availabilityMessage,
            allowSpecialInstructions = canAcceptSpecialInstructions,
            slug = slug
        )
    }

}
