package app.analytics

/**
 * Login succeeded.
 */
class LoginSucceededEvent : SimpleTrackingEvent()
