package app.analytics

/**
 * The new order action was tapped.
 */
class NewOrderTappedEvent : SimpleTrackingEvent()
