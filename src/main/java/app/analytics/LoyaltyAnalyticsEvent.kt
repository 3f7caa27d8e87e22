package app.analytics

/**
 * A home screen shortcut was used; shortcutName names it.
 */
data class LoyaltyAnalyticsEvent(val shortcutName: String) : TrackingEvent
