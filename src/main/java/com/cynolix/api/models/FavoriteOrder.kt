package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * items is required; an empty JSON array parses, a missing one fails.
 */
data class FavoriteOrder (

    /**
     * ID of the favorite order
     */
    @Json(name = "id")
    val id: Int,

    /**
     * List of favorite items
     */
    @Json(name = "items")
    val items: List<FavoriteItem>,

    /**
     * Name of the favorite order
     */
    @Json(name = "name")
    val name: String
)
