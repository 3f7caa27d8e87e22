/*
 * Pairs a Cart with an optional favorite order id, which defaults to null when no id is given.
 */
package com.cynolix.api

data class CartFavoriteOrderAddition(
    val cart: Cart,
    val favoriteOrderId: Int? = null
)
