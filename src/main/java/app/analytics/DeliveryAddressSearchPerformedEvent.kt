package app.analytics

/**
 * A delivery address search ran with this query.
 */
data class DeliveryAddressSearchPerformedEvent(val query: String) : TrackingEvent
