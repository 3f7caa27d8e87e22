package app.analytics

/**
 * The charity round-up was removed.
 */
data class RoundUpRemovedEvent(val charityName: String) : TrackingEvent
