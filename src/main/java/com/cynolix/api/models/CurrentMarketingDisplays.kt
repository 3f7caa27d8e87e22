/*
 * Groups the marketing events, images and messages, plus an optional operational message, under
 * their JSON keys.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Only operationalMessage may be missing or null; a record without any of the three lists does not
 * fit this type.
 */
data class CurrentMarketingDisplays(

    @Json(name = "marketingEvents")
    val marketingEvents: List<MarketingEvent>,

    @Json(name = "marketingImages")
    val marketingImages: List<MarketingImage>,

    @Json(name = "marketingMessages")
    val marketingMessages: List<MarketingMessage>,

    @Json(name = "operationalMessage")
    val operationalMessage: OperationalMessage? = null
)
