/*
 * Tracking event for an opened deep link, holding its URL and where it came from.
 */
package app.analytics

import com.cynolix.deeplinks.DeepLinkSource

data class DeepLinkOpenedEvent(val url: String, val source: DeepLinkSource) : TrackingEvent {
    override fun toString() = "DeepLinkOpened(url=$url, source=$source)"
}
