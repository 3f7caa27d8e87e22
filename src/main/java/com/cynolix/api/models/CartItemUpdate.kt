/*
 * Pairs a cart with an item update, under the JSON keys cart and item.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartItemUpdate(
    @param:Json(name = "cart") val cart: Cart,
    @param:Json(name = "item") val item: ItemUpdate
)
