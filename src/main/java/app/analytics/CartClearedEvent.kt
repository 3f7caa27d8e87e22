package app.analytics

import app.cart.CartSnapshot

/**
 * The cart was emptied; cart is its content before clearing.
 */
data class CartClearedEvent(val cart: CartSnapshot) : TrackingEvent
