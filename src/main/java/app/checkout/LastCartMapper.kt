/*
 * Turns a stored cart into a favorite-order request under the given name. A null display order or
 * group list becomes an empty list, and items and store id pass through unchanged.
 */
package app.checkout

import com.cynolix.api.models.Cart
import com.cynolix.api.models.SaveFavoriteOrderRequest
import com.cynolix.api.models.SelectedProducts

class LastCartMapper {
    fun toFavoriteRequest(name: String, cart: Cart): SaveFavoriteOrderRequest {
        return SaveFavoriteOrderRequest(
            favoriteName = name,
            selectedProducts = SelectedProducts(
                displayOrder = cart.displayOrder ?: emptyList(),
                groups = cart.groups ?: emptyList(),
                items = cart.items
            ),
            storeId = cart.storeId
        )
    }
}
