package app.analytics

import app.favorites.FavoriteOrder

/**
 * A favorite order was added to the cart.
 */
data class FavoriteAddedToCartEvent(val favoriteOrder: FavoriteOrder) : TrackingEvent
