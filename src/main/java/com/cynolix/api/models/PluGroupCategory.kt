/*
 * Moshi model with the same six fields and JSON names as PluCategory, declared as a separate type.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PluGroupCategory(
    @Json(name = "description")
    val description: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "id")
    val id: Int,
    @Json(name = "isCatering")
    val isCatering: Boolean,
    @Json(name = "items")
    val items: List<Int>,
    @Json(name = "typeName")
    val typeName: String
)
