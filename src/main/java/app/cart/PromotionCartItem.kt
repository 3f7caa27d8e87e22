/*
 * Describes a promotion row in the cart, of type PROMOTION. amount may be null, and showInCheckout
 * is carried as a plain flag.
 */
package app.cart

import com.cynolix.cart.CartListItemType
import java.math.BigDecimal

data class PromotionCartItem(override val cartItemKey: String,
                             val title: String,
                             val description : String,
                             val code: String,
                             val amount: BigDecimal?,
                             val showInCheckout: Boolean) : BaseCartItem {
    override val type: CartListItemType
        get() = CartListItemType.PROMOTION
}
