/*
 * Moshi-mapped payload naming a cart and the key of the item to remove from it.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartRemoval(
    @Json(name = "cart") val cart: Cart,
    @Json(name = "removeItemKey") val removeItemKey: String
)
