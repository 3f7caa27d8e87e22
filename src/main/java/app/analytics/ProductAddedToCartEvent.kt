/*
 * Tracking event for a configured product put in the cart, with optional source and add method.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource

data class ProductAddedToCartEvent(
    val configuredProduct: ConfiguredProduct,
    val productSource: ProductSource?,
    val addedVia: ProductAddedVia?,
) : TrackingEvent {
    override fun toString() =
        "ProductAddedToCart(configuredProduct=$configuredProduct, productSource=$productSource, addedVia=$addedVia)"
}
