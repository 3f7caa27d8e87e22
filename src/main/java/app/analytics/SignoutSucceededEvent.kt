package app.analytics

/**
 * Sign-out succeeded.
 */
class SignoutSucceededEvent : SimpleTrackingEvent()
