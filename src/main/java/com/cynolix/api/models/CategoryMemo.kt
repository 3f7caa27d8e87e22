/*
 * Moshi-mapped memo text for a category: detail, image URL and title, all non-null strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CategoryMemo(
    @Json(name = "detail") val detail: String,
    @Json(name = "imageUrl") val imageUrl: String,
    @Json(name = "title") val title: String
)
