package app.analytics

/**
 * A store location search ran with this query.
 */
data class StoreLocationSearchPerformedEvent(val query: String) : TrackingEvent
