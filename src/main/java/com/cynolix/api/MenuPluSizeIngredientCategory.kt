/*
 * Immutable value grouping ingredient costs under a key with selection flags.
 */
package com.cynolix.api

data class MenuPluSizeIngredientCategory(
    val customizable: Boolean,
    val ingredients: List<IngredientCost>,
    val key: String,
    val selectInStore: Boolean,
    val singleSelect: Boolean
)
