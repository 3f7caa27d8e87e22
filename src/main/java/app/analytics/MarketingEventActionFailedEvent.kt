/*
 * Tracking event holding a title, a type, an optional url and a required reason string.
 */
package app.analytics

data class MarketingEventActionFailedEvent(
    val title: String,
    val type: String,
    val url: String?,
    val reason: String,
) : TrackingEvent
