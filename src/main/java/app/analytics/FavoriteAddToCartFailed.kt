package app.analytics

import app.favorites.FavoriteOrder2

/**
 * Pairs the favorite that failed with a free-text reason string.
 */
data class FavoriteAddToCartFailed(
	val favoriteOrder: FavoriteOrder2,
	val reason: String
) : TrackingEvent
