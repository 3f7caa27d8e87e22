package app.analytics

/**
 * Refreshing the auth token failed; error is the cause reported with its message.
 */
data class AuthTokenRefreshErrorEvent(val error: Throwable) : TrackingEvent
