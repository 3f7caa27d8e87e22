/*
 * Tracking event for an ingredient removed from a configured product, with an optional product
 * source.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductSource

data class ProductAddOnRemovedEvent(
    val configuredProduct: ConfiguredProduct,
    val ingredient: Ingredient,
    val productSource: ProductSource?,
) : TrackingEvent {
    override fun toString() =
        "ProductAddOnRemoved(configuredProduct=$configuredProduct, ingredient=$ingredient, productSource=$productSource)"
}
