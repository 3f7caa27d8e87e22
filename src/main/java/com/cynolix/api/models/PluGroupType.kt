/*
 * Moshi model for a PLU group type with id, label, typeName and minimumQuantity.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PluGroupType(
    @Json(name = "id")
    val id: Int,
    @Json(name = "label")
    val label: String,
    @Json(name = "minimumQuantity")
    val minimumQuantity: Int,
    @Json(name = "typeName")
    val typeName: String
)
