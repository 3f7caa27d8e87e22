package app.analytics

/**
 * The favorites list was viewed; count is the number of favorites shown.
 */
data class FavoritesViewedEvent(val count: Int) : TrackingEvent
