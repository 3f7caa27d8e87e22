package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Customer favorite orders
 * @param favoriteOrders Favorite orders, or null if absent
 */
data class Favorites (

    @Json(name = "favoriteOrders")
    val favoriteOrders: List<FavoriteOrder>? = null
)
