/*
 * Groups optional links and Double ratings for several map and review services; every field
 * defaults to null, so any key missing from the JSON leaves its field null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SocialData(
    @Json(name = "bingUrl")
    val bingUrl: String? = null,
    @Json(name = "facebookUrl")
    val facebookUrl: String? = null,
    @Json(name = "foursquareUrl")
    val foursquareUrl: String? = null,
    @Json(name = "googleMapsUrl")
    val googleMapsUrl: String? = null,
    @Json(name = "googleRating")
    val googleRating: Double? = null,
    @Json(name = "yelpRating")
    val yelpRating: Double? = null,
    @Json(name = "yelpUrl")
    val yelpUrl: String? = null,
)
