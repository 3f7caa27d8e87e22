/*
 * Wraps a configured product as a priced cart row of type PRODUCT. The key and price are held
 * here, and every other property is read from configuredProduct on each access.
 */
package app.cart

import com.cynolix.cart.CartListItemType
import com.cynolix.cart.ConfiguredProduct
import java.math.BigDecimal

/**
 * As a data class, its equality, used by CartItemDiffCallback, covers cartItemKey, price and
 * configuredProduct, not the derived getters.
 */
data class PricedProduct(
    override val cartItemKey: String,
    override val price: BigDecimal,
    val configuredProduct: ConfiguredProduct
) : ConfigurableProduct, PricedCartItem {
    override val type: CartListItemType
        get() = CartListItemType.PRODUCT

    override val allSelectedSupportedIngredientIds: List<Int>
        get() = configuredProduct.allSelectedSupportedIngredientIds

    /**
     * Falls back to an empty string when the product has no size.
     */
    val sizeName: String
        get() = configuredProduct.size?.name ?: ""

    override val imageUrl: String?
        get() = configuredProduct.smallImageUrl

    val isConfigurable: Boolean
        get() = configuredProduct.isConfigurable()

    override val forName: String
        get() = configuredProduct.forName

    override val id: Int
        get() = configuredProduct.id

    override val name: String
        get() = configuredProduct.fullName

    override val notes: String
        get() = configuredProduct.notes

    override val quantity: Int
        get() = configuredProduct.quantity

    override val sizeId: Int?
        get() = configuredProduct.sizeId

    override val isUpsell: Boolean
        get() = configuredProduct.isUpsell
}
