/*
 * Moshi model for a PLU category that holds display text, a numeric id, a catering flag and
 * typeName.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PluCategory(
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
