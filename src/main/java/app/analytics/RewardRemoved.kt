package app.analytics

/**
 * Mirrors RewardAdded field for field, so both events share one shape.
 */
data class RewardRemoved(val id: Int, val name: String) : TrackingEvent
