/*
 * Bundles a Cart with a list of CartOperation entries, kept in their given order.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CartBatchOperation(

    @Json(name = "cart") val cart: Cart,
    @Json(name = "operations") val operations: List<CartOperation>

)
