/*
 * Tracking event pairing a favorite order with a reason string for the failure.
 */
package app.analytics

import app.favorites.FavoriteOrder

data class FavoriteAddToCartFailed(
	val favoriteOrder: FavoriteOrder,
	val reason: String
) : TrackingEvent
