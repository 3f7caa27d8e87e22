/*
 * A section label row in the ingredient list.
 */
package com.cynolix.menu.product.ingredients

data class IngredientHeader(
    val name: String,
    val isSignatureStyle: Boolean
) : Ingredients
