/*
 * Moshi-mapped category entry: an id plus a type tag that reads and writes as PLU or GROUP.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CategoryItem(
    @Json(name = "id") val id: Int,
    @Json(name = "type") val type: Type
) {
    enum class Type(val value: String) {
        @Json(name = "PLU") PLU("PLU"),
        @Json(name = "GROUP") GROUP("GROUP");
    }
}
