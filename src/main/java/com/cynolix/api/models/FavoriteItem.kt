package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Both fields required; a fractional quantity in JSON fails Int parsing.
 */
data class FavoriteItem (

    /**
     * Description of the item
     */
    @Json(name = "description")
    val description: String,

    /**
     * Quantity of the item
     */
    @Json(name = "quantity")
    val quantity: Int
)
