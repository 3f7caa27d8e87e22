/*
 * Pairs a Cart with the integer id of a favorite order.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartFavoriteOrderAddition(

    @Json(name = "cart") val cart: Cart,
    @Json(name = "favoriteOrderId") val favoriteOrderId: Int

)
