package app.analytics

import app.favorites.FavoriteOrder

/**
 * A favorite order was deleted.
 */
data class FavoriteDeletedEvent(val favoriteOrder: FavoriteOrder) : TrackingEvent
