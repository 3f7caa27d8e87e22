/*
 * Holds one ingredient category of a menu size, read from JSON, with its ingredient costs and
 * selection flags.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * No property here is nullable.
 */
data class MenuPluSizeIngredientCategory(
        @Json(name = "customizable") val customizable: Boolean,
        @Json(name = "ingredients") val ingredients: List<IngredientCost>,
        @Json(name = "key") val key: String,
        @Json(name = "selectInStore") val selectInStore: Boolean,
        @Json(name = "singleSelect") val singleSelect: Boolean
)
