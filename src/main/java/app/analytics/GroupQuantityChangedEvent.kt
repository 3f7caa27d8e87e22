/*
 * Tracking event holding a product group, its quantity before and after a change, and an optional
 * source.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.product.ProductSource

data class GroupQuantityChangedEvent(
    val configuredProductGroup: ConfiguredProductGroup,
    val oldQuantity: Int,
    val newQuantity: Int,
    val productSource: ProductSource?
) : TrackingEvent {
    /**
     * Both quantities print exactly as stored, so a change from 2 to 3 reads oldQuantity=2,
     * newQuantity=3, and no difference is computed here.
     */
    override fun toString(): String =
        "GroupQuantityChanged(configuredProductGroup=$configuredProductGroup, oldQuantity=$oldQuantity, newQuantity=$newQuantity, productSource=$productSource)"
}
