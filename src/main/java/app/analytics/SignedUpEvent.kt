package app.analytics

/**
 * Signup completed.
 */
class SignedUpEvent : SimpleTrackingEvent()
