package app.analytics

import app.cart.CartSnapshot

/**
 * The cart was viewed with this content (reported as Cart Viewed).
 */
data class CartSetEvent(val cart: CartSnapshot) : TrackingEvent
