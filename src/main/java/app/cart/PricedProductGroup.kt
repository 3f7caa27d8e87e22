/*
 * Presents a configured product group as a priced cart row of type PRODUCT_GROUP. The key and
 * price are held here, while name, image, notes, quantity and slot selections are read from
 * configuredProductGroup and its productGroup on each access.
 */
package app.cart

import com.cynolix.cart.CartListItemType
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.cart.ConfiguredProduct
import java.math.BigDecimal

data class PricedProductGroup(
    override val cartItemKey: String,
    override val price: BigDecimal,
    val configuredProductGroup: ConfiguredProductGroup) : ConfigurableGroupItem, PricedCartItem {
    override val type: CartListItemType
        get() = CartListItemType.PRODUCT_GROUP

    // True when the group has a replaceable slot or any selected slot product is configurable
    val hasConfigurableSlot: Boolean
        get() = if (configuredProductGroup.productGroup.hasReplaceableSlot) {
            // A replaceable slot returns true without looking at the slots. Otherwise, with slots
            // [null, non-configurable product], the null is skipped and the result is false.
            true
        } else slotSelections.any { it != null && it.isConfigurable() }
    override val imageUrl: String?
        get() = configuredProductGroup.productGroup.smallImageUrl

    override val forName: String
        get() = configuredProductGroup.forName

    override val id: Int
        get() = configuredProductGroup.id

    override val name: String
        get() = configuredProductGroup.productGroup.name

    override val notes: String
        get() = configuredProductGroup.notes

    override val quantity: Int
        get() = configuredProductGroup.quantity

    override val slotSelections: List<ConfiguredProduct?>
        get() = configuredProductGroup.slotSelections
}
