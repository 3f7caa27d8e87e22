package app.analytics

/**
 * Login was cancelled.
 */
class LoginCancelledEvent : SimpleTrackingEvent()
