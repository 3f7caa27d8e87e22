/*
 * Moshi-mapped menu layout tab with a name and slug, nesting the sections that each carry their
 * own position.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CorporateMenuLayoutTab(
    @Json(name = "name")
    val name: String,
    @Json(name = "position")
    val position: Int,
    @Json(name = "sections")
    val sections: List<CorporateMenuLayoutSection>,
    @Json(name = "slug")
    val slug: String
)
