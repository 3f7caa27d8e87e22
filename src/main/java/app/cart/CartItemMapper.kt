package app.cart

import app.api.nullIfBlank
import com.cynolix.api.models.AdditionItem
import com.cynolix.api.models.CartItem
import com.cynolix.api.models.ItemUpdate

class CartItemMapper(private val idGenerator: OrderSessionStore) {

    /**
     * sizeId!! throws if the product has no size, so only sized products can be added. Each
     * addition gets a fresh random session id.
     */
    fun toAdditionItem(configurableProduct: ConfigurableProduct): AdditionItem {
        return AdditionItem(
                ingredients = configurableProduct.allSelectedSupportedIngredientIds,
                isPromoItem = configurableProduct.isUpsell,
                sessionId = idGenerator.newSessionId(),
                pluId = configurableProduct.id,
                quantity = configurableProduct.quantity,
                size = configurableProduct.sizeId!!,
                forName = configurableProduct.forName.nullIfBlank(),
                notes = configurableProduct.notes.nullIfBlank())
    }

    /**
     * Unlike an addition, size may stay null here. Blank forName and notes are sent as null.
     */
    fun toItemUpdate(cartItemKey: String, configurableProduct: ConfigurableProduct): ItemUpdate {
        return ItemUpdate(key = cartItemKey,
                forName = configurableProduct.forName.nullIfBlank(),
                ingredients = configurableProduct.allSelectedSupportedIngredientIds,
                notes = configurableProduct.notes.nullIfBlank(),
                pluId = configurableProduct.id,
                quantity = configurableProduct.quantity,
                size = configurableProduct.sizeId)
    }

    /**
     * Lowers the quantity by one, e.g. 2 becomes 1. Everything else is copied from the server item
     * unchanged.
     */
    fun toItemUpdateFromCartItem(cartItem: CartItem): ItemUpdate {
        return ItemUpdate(key = cartItem.key,
                forName = cartItem.forName,
                ingredients = cartItem.ingredients,
                notes = cartItem.notes,
                pluId = cartItem.pluId,
                quantity = cartItem.quantity - 1,
                size = cartItem.sizeId)
    }
}
