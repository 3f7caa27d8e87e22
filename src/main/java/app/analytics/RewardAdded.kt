package app.analytics

/**
 * Paired with RewardRemoved, which carries the same id and name fields.
 */
data class RewardAdded(val id: Int, val name: String) : TrackingEvent
