/*
 * Moshi model grouping a list of ingredients under a category key and name.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class IngredientCategory(
    @Json(name = "ingredients")
    val ingredients: List<Ingredient>,
    @Json(name = "key")
    val key: String,
    @Json(name = "name")
    val name: String,
)
