/*
 * Pairs a Cart with a GroupUpdate in one JSON object.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartGroupUpdate (
    @Json(name = "cart") val cart: Cart,
    @Json(name = "group") val group: GroupUpdate
)
