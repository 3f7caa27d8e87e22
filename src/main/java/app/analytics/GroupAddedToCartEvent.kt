/*
 * Tracking event that wraps a configured product group with an optional source and an optional add
 * route.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource

data class GroupAddedToCartEvent(
    val configuredProductGroup: ConfiguredProductGroup,
    val productSource: ProductSource?,
    val addedVia: ProductAddedVia?
) : TrackingEvent {
    /**
     * A null productSource or addedVia appears as the text null, for example productSource=null,
     * addedVia=null.
     */
    override fun toString(): String =
        "GroupAddedToCart(configuredProductGroup=$configuredProductGroup, productSource=$productSource, addedVia=$addedVia)"
}
