package app.analytics

/**
 * A screen reported through AnalyticsTracker.trackScreenView; screenName is the name the trackers
 * send. Implementations are data classes, since AnalyticsManager drops a screen equal to the last.
 */
interface Screen {
    val screenName: String
}
