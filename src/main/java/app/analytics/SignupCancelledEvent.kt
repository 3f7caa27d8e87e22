package app.analytics

/**
 * Signup was cancelled.
 */
class SignupCancelledEvent : SimpleTrackingEvent()
