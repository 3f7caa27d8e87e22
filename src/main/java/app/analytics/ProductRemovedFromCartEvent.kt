package app.analytics

import com.cynolix.cart.ConfiguredProductGroup

/**
 * A product group was removed from the cart.
 */
data class ProductRemovedFromCartEvent(val configuredProductGroup: ConfiguredProductGroup) : TrackingEvent
