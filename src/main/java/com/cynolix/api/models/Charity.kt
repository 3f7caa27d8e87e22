/*
 * Moshi-mapped charity record whose event name, event type, name and URL are all non-null strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Charity(
    @Json(name = "eventName") val eventName: String,
    @Json(name = "eventType") val eventType: String,
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String
)
