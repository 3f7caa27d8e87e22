/*
 * Pairs a category id with its display label for Moshi JSON mapping.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class MenuItemCategoryWithUpsell (
    @Json(name="id")
    val id: Int,
    @Json(name="label")
    val label: String
)
