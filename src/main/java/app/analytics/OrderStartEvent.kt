package app.analytics

/**
 * The order page at this address was opened for a store.
 */
data class OrderStartEvent(val url: String) : TrackingEvent
