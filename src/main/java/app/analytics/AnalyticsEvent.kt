package app.analytics

/**
 * Sent as a screen view when the catering screen's call-the-store action is tapped; reported as "Call Store".
 */
data class AnalyticsEvent(override val screenName: String = "Call Store") : Screen
