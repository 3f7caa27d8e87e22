package app.analytics

/**
 * The pickup button of the start-order screen was tapped, before the store search opens.
 */
class PickupTappedEvent : SimpleTrackingEvent()
