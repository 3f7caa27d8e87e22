package app.analytics

/**
 * A fact about the device or session (not a user action), sent through
 * AnalyticsTracker.trackInformationalEvent.
 */
interface InformationalEvent
