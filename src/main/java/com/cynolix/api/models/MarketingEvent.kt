/*
 * Describes a marketing event that Moshi decodes from JSON, with each property tied by @Json to a
 * key of the same name.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * eventTitle, id, sendToken and type are required and non-null; every other property defaults to
 * null, so JSON that omits one still decodes.
 */
data class MarketingEvent(
    @Json(name = "eventTitle") val eventTitle: String,
    @Json(name = "id") val id: Int,
    @Json(name = "sendToken") val sendToken: Boolean,
    @Json(name = "type") val type: String,
    @Json(name = "accessibilityText") val accessibilityText: String? = null,
    @Json(name = "eventDescription") val eventDescription: String? = null,
    @Json(name = "eventDescriptionGuest") val eventDescriptionGuest: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "introBanner") val introBanner: String? = null,
    @Json(name = "introDescription") val introDescription: String? = null,
    @Json(name = "introDescriptionGuest") val introDescriptionGuest: String? = null,
    @Json(name = "introTitle") val introTitle: String? = null,
    @Json(name = "url") val url: String? = null,
)
