package app.analytics

/**
 * Signup started.
 */
class SignUpEvent : SimpleTrackingEvent()
