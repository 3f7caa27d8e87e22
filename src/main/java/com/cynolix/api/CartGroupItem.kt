/*
 * Describes one item in a cart group by its required id. Its ingredient ids, ingredient details,
 * name and tax fields are optional and default to null.
 */
package com.cynolix.api

import java.math.BigDecimal

data class CartGroupItem(
    val itemId: Int,
    val additionalTaxes: BigDecimal? = null,
    val ingredientDetails: List<IngredientDetail>? = null,
    val ingredients: List<Int>? = null,
    val name: String? = null,
    val standardTaxes: BigDecimal? = null,
    val taxable: Boolean? = null
)
