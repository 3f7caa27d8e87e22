/*
 * Holds one cart line in the form Moshi maps to and from JSON. Each constructor parameter carries
 * a Json annotation whose key matches its property name, so the JSON keys and Kotlin names are the
 * same.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The eight parameters before additionalTaxes have no default and must always be supplied, while
 * each later one defaults to null when left out. Money amounts use BigDecimal so decimal prices
 * stay exact.
 */
data class CartItem(
    @param:Json(name = "ingredientDetails") val ingredientDetails: List<IngredientDetail>,
    @param:Json(name = "ingredients") val ingredients: List<Int>,
    @param:Json(name = "isMibeNor") val isMibeNor: Boolean,
    @param:Json(name = "key") val key: String,
    @param:Json(name = "pluId") val pluId: Int,
    @param:Json(name = "price") val price: BigDecimal,
    @param:Json(name = "quantity") val quantity: Int,
    @param:Json(name = "sizeId") val sizeId: Int,
    @param:Json(name = "additionalTaxes") val additionalTaxes: BigDecimal? = null,
    @param:Json(name = "basePrice") val basePrice: BigDecimal? = null,
    @param:Json(name = "forName") val forName: String? = null,
    @param:Json(name = "name") val name: String? = null,
    @param:Json(name = "notes") val notes: String? = null,
    @param:Json(name = "redeemedQuantity") val redeemedQuantity: Int? = null,
    @param:Json(name = "size") val size: Size? = null,
    @param:Json(name = "standardTaxes") val standardTaxes: BigDecimal? = null,
    @param:Json(name = "taxable") val taxable: Boolean? = null
)
