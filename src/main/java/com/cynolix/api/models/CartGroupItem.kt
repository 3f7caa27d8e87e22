/*
 * Models one item inside a CartGroup, with an item id and optional ingredient and tax data, as a
 * Moshi JSON object.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * ingredientDetails may be null but has no default, so Kotlin callers must pass it, even if only
 * as null.
 */
data class CartGroupItem (
    @Json(name = "ingredientDetails") val ingredientDetails: List<IngredientDetail>?,
    @Json(name = "itemId") val itemId: Int,
    @Json(name = "additionalTaxes") val additionalTaxes: BigDecimal? = null,
    @Json(name = "ingredients") val ingredients: List<Int>? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "standardTaxes") val standardTaxes: BigDecimal? = null,
    @Json(name = "taxable") val taxable: Boolean? = null
)
