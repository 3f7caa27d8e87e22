/*
 * Moshi-mapped item that pairs integer plu, size and quantity values with a list of ingredient
 * ids.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * forName and notes default to null, so a constructor call may leave them out.
 */
data class AdditionItem(
    @Json(name = "ingredients") val ingredients: List<Int>,
    @Json(name = "isMibeNor") val isMibeNor: Boolean,
    @Json(name = "key") val key: String,
    @Json(name = "pluId") val pluId: Int,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "sizeId") val sizeId: Int,
    @Json(name = "forName") val forName: String? = null,
    @Json(name = "notes") val notes: String? = null
)
