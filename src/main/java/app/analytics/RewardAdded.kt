/*
 * Tracking event carrying the id and name of an added reward.
 */
package app.analytics

data class RewardAdded(val rewardId: Int, val name: String) : TrackingEvent
