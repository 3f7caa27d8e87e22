/*
 * Tracking event for an ingredient added to a configured product, with an optional product source.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductSource

data class ProductAddOnAddedEvent(
    val configuredProduct: ConfiguredProduct,
    val ingredient: Ingredient,
    val productSource: ProductSource?,
) : TrackingEvent {
    override fun toString() =
        "ProductAddOnAdded(configuredProduct=$configuredProduct, ingredient=$ingredient, productSource=$productSource)"
}
