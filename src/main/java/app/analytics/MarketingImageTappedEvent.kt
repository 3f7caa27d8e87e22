/*
 * Tracking event wrapping a nullable image object, so it can be built without an image.
 */
package app.analytics

import com.cynolix.marketing.ContentfulImage

data class MarketingImageTappedEvent(val contentfulImage: ContentfulImage?) : TrackingEvent
