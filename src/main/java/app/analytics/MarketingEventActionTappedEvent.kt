/*
 * Tracking event with title and type strings and a url that may be null.
 */
package app.analytics

data class MarketingEventActionTappedEvent(
    val title: String,
    val type: String,
    val url: String?,
) : TrackingEvent
