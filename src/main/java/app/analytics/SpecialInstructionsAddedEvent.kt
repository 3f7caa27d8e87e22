package app.analytics

/**
 * Special instructions were added to the order.
 */
data class SpecialInstructionsAddedEvent(val specialInstructions: String) : TrackingEvent
