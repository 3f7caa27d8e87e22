/*
 * Bundles a favorite's name, its selected products and a store id for Moshi to serialize.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SaveFavoriteOrderRequest(
    @Json(name = "favoriteName") val favoriteName: String,
    @Json(name = "selectedProducts") val selectedProducts: SelectedProducts,
    @Json(name = "storeId") val storeId: Int
)
