/*
 * Describes one online menu category with its items, label and slug, mapped from same-named JSON
 * keys.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * description, displayOrder and memo are nullable and default to null; items is non-null.
 */
data class OnlineCategory(
        @Json(name = "id") val id: Int,
        @Json(name = "isCatering") val isCatering: Boolean,
        @Json(name = "items") val items: List<CategoryItem>,
        @Json(name = "label") val label: String,
        @Json(name = "slug") val slug: String,
        @Json(name = "description") val description: String? = null,
        @Json(name = "displayOrder") val displayOrder: Int? = null,
        @Json(name = "memo") val memo: CategoryMemo? = null
)
