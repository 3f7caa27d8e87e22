package app.analytics

import app.cart.CartSnapshot

/**
 * Checkout began with this cart.
 */
data class CheckoutStartedEvent(val cart: CartSnapshot) : TrackingEvent
