/*
 * Tracking event whose screen name is optional and prints as null when it is omitted.
 */
package app.analytics

data class ReorderFromHistoryTappedEvent(val screenName: String? = null) : TrackingEvent {
    override fun toString(): String = "ReorderFromHistoryTapped(screenName=$screenName)"
}
