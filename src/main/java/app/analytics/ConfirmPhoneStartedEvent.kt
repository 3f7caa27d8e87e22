package app.analytics

/**
 * Phone confirmation started.
 */
class ConfirmPhoneStartedEvent : SimpleTrackingEvent()
