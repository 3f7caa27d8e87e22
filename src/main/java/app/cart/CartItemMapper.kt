/*
 * Turns a configured product into an addition or update request, and turns an existing cart item
 * into an update with one unit fewer. The configured-product paths send a blank forName or notes
 * as null. The cart-item path copies fields as they are.
 */
package app.cart

import com.cynolix.api.models.AdditionItem
import com.cynolix.api.models.CartItem
import com.cynolix.api.models.ItemUpdate

class CartItemMapper(private val idGenerator: OrderSessionStore) {

    /**
     * Each call gets a new random key from newSessionId. sizeId must be set here, because a null
     * value throws at the !! cast, whereas toItemUpdate passes a null sizeId on as null.
     */
    fun toAdditionItem(configurableProduct: ConfigurableProduct): AdditionItem {
        return AdditionItem(
                ingredients = configurableProduct.allSelectedSupportedIngredientIds,
                isMibeNor = configurableProduct.isUpsell,
                key = idGenerator.newSessionId(),
                pluId = configurableProduct.id,
                quantity = configurableProduct.quantity,
                sizeId = configurableProduct.sizeId!!,
                forName = configurableProduct.forName.ifBlank { null },
                notes = configurableProduct.notes.ifBlank { null })
    }

    fun toItemUpdate(cartItemKey: String, configurableProduct: ConfigurableProduct): ItemUpdate {
        return ItemUpdate(key = cartItemKey,
                forName = configurableProduct.forName.ifBlank { null },
                ingredients = configurableProduct.allSelectedSupportedIngredientIds,
                notes = configurableProduct.notes.ifBlank { null },
                pluId = configurableProduct.id,
                quantity = configurableProduct.quantity,
                sizeId = configurableProduct.sizeId)
    }

    /**
     * A cart item with quantity 2 yields an update with quantity 1.
     */
    fun toItemUpdateFromCartItem(cartItem: CartItem): ItemUpdate {
        return ItemUpdate(key = cartItem.key,
                forName = cartItem.forName,
                ingredients = cartItem.ingredients,
                notes = cartItem.notes,
                pluId = cartItem.pluId,
                quantity = cartItem.quantity - 1,
                sizeId = cartItem.sizeId)
    }
}
