package app.analytics

/**
 * The directions to the store were opened from the order confirmation.
 */
class DirectionsClickedEvent : SimpleTrackingEvent()
