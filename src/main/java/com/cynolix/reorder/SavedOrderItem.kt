/*
 * One display line of a saved order, parsed by Moshi. Only imageUrl may be null.
 */
package com.cynolix.reorder

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class SavedOrderItem(
    @Json(name = "itemKey") val itemKey: String,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "itemName") val itemName: String,
    @Json(name = "quantity") val quantity: Int
)
