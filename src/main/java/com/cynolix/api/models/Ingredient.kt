/*
 * Moshi model for an ingredient with an integer id, a label and an optional image URL.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Ingredient(
    @Json(name = "id")
    val id: Int,
    @Json(name = "label")
    val label: String,
    @Json(name = "imageUrl")
    val imageUrl: String? = null,
)
