/*
 * Describes one menu category laid out as a grid of rows and columns, with its items, name, slug,
 * ordering position and store-configurable flag.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CorporateMenuLayoutCategory(
    @Json(name = "columns") val columns: Int,
    @Json(name = "isStoreConfigurable") val isStoreConfigurable: Boolean,
    @Json(name = "items") val items: List<CorporateMenuLayoutItem>,
    @Json(name = "name") val name: String,
    @Json(name = "position") val position: Int,
    @Json(name = "rows") val rows: Int,
    @Json(name = "slug") val slug: String,
)
