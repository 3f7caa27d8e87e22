/*
 * Tracking event holding a nullable image object; its equality delegates to that object's equals.
 */
package app.analytics

import com.cynolix.marketing.ContentfulImage

data class MarketingImageViewedEvent(
    val contentfulImage: ContentfulImage?,
) : TrackingEvent
