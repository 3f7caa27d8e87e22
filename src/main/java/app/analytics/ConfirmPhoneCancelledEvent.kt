package app.analytics

/**
 * Phone confirmation was cancelled.
 */
class ConfirmPhoneCancelledEvent : SimpleTrackingEvent()
