/*
 * Moshi model describing an ingredient by category, id and name, with an optional BigDecimal price
 * that may be null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class IngredientDetail(
    @Json(name = "category")
    val category: String,
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "price")
    val price: BigDecimal? = null,
)
