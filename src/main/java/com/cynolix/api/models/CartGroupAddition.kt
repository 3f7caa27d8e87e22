/*
 * Pairs a Cart with an AdditionGroup in one JSON object.
 */
package com.cynolix.api.models

import com.cynolix.api.AdditionGroup
import com.squareup.moshi.Json

data class CartGroupAddition (
    @Json(name = "cart") val cart: Cart,
    @Json(name = "group") val group: AdditionGroup
)
