/*
 * Tracking event carrying the viewed configured product group and its optional product source.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.product.ProductSource

data class GroupViewed(
    val configuredProductGroup: ConfiguredProductGroup,
    val productSource: ProductSource?
) : TrackingEvent
