package app.cart

import com.cynolix.cart.CartListItemType
import com.cynolix.cart.ConfiguredProduct
import java.math.BigDecimal

/**
 * The cart as the screens show it: the device's cart mapped with the menu, rewards, upsells and gift cards.
 */
typealias CartSnapshot = Cart

/**
 * A line of the cart list; rows are told apart by cartItemKey.
 */
interface BaseCartItem {
    val cartItemKey: String
    val type: CartListItemType
    val key: String
        get() = cartItemKey
}

/**
 * A priced product or product group line of the cart.
 */
interface PricedCartItem : BaseCartItem {
    val price: BigDecimal
    val id: Int
    val name: String
    val imageUrl: String?
    val forName: String
    val notes: String
    val quantity: Int
}

typealias CartEntry = PricedCartItem

/**
 * What the cart item mapper needs to add or update a product.
 */
interface ConfigurableProduct {
    val id: Int
    val quantity: Int
    val sizeId: Int?
    val forName: String
    val notes: String
    val isUpsell: Boolean
    val allSelectedSupportedIngredientIds: List<Int>
}

/**
 * What the cart group mapper needs to add or update a product group.
 */
interface ConfigurableGroupItem {
    val id: Int
    val quantity: Int
    val forName: String
    val notes: String
    val slotSelections: List<ConfiguredProduct?>
}
