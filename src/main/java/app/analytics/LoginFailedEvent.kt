package app.analytics

/**
 * Login failed; a blank reason is not sent.
 */
data class LoginFailedEvent(val reason: String) : TrackingEvent
