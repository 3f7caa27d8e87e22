package app.analytics

/**
 * The reorder item list was expanded; quantity is the number of items shown.
 */
data class ExpandReorderItemsTappedEvent(val quantity: Int) : TrackingEvent
