package app.analytics

import app.favorites.FavoriteOrder

/**
 * Deleting a favorite order failed; a blank reason is not sent.
 */
data class FavoriteDeleteFailedEvent(val favoriteOrder: FavoriteOrder, val reason: String) : TrackingEvent
