/*
 * Holds one cart line as data; the first six properties must be given, while the nine after them
 * default to null.
 */
package com.cynolix.api

import java.math.BigDecimal

/**
 * Generated equals and copy cover all fifteen properties.
 */
data class CartItem(
    val ingredients: List<Int>,
    val key: String,
    val pluId: Int,
    val price: BigDecimal,
    val quantity: Int,
    val sizeId: Int,
    val additionalTaxes: BigDecimal? = null,
    val basePrice: BigDecimal? = null,
    val forName: String? = null,
    val ingredientDetails: List<IngredientDetail>? = null,
    val name: String? = null,
    val notes: String? = null,
    val size: Size? = null,
    val standardTaxes: BigDecimal? = null,
    val taxable: Boolean? = null,
)
