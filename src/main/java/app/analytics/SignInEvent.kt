package app.analytics

/**
 * Login started.
 */
class SignInEvent : SimpleTrackingEvent()
