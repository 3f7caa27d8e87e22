package app.analytics

import com.cynolix.cart.ConfiguredProduct

/**
 * A single product was removed from the cart.
 */
data class ProductRemovedEvent(val configuredProduct: ConfiguredProduct) : TrackingEvent
