/*
 * Tracking event carrying the id and name of a removed reward.
 */
package app.analytics

data class RewardRemoved(val rewardId: Int, val name: String) : TrackingEvent
