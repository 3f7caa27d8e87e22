/*
 * Describes a marketing image that Moshi decodes from JSON; all five properties are required.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class MarketingImage(
    @Json(name = "accessibilityText") val accessibilityText: String,
    @Json(name = "description") val description: String,
    @Json(name = "id") val id: Int,
    @Json(name = "imageUrl") val imageUrl: String,
    @Json(name = "type") val type: Type,
) {
    enum class Type(val value: String) {
        @Json(name = "IMAGE")
        IMAGE("IMAGE"),

        @Json(name = "UNKNOWN")
        UNKNOWN("UNKNOWN"),
    }
}
