package app.analytics

/**
 * The edit car details action was tapped.
 */
class EditCarDetailsTappedEvent : SimpleTrackingEvent()
