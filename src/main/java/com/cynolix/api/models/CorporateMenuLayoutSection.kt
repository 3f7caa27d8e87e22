/*
 * Moshi-mapped menu layout section that holds its categories and an integer position.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CorporateMenuLayoutSection(
    @Json(name = "categories")
    val categories: List<CorporateMenuLayoutCategory>,
    @Json(name = "position")
    val position: Int
)
