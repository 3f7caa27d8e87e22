/*
 * Moshi-mapped model pairing a productId with a sizeId for upsell.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UpsellItem(
    @Json(name = "productId")
    val productId: Int,

    @Json(name = "sizeId")
    val sizeId: Int
)
