/*
 * Groups a list of Ingredient values under a required key and a name.
 */
package com.cynolix.api

data class IngredientCategory(val ingredients: List<Ingredient>, val key: String, val name: String)
