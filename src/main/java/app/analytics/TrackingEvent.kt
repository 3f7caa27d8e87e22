package app.analytics

/**
 * A user action sent through AnalyticsTracker.trackEvent; the trackers map each type to a name and
 * its properties.
 */
interface TrackingEvent
