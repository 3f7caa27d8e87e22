/*
 * Holds an integer id and a label, plus an image URL that defaults to null.
 */
package com.cynolix.api

data class Ingredient(val id: Int, val label: String, val imageUrl: String? = null)
