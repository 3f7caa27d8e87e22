package com.cynolix.menu.product.ingredients

/**
 * The notes row, always last in the list; it carries the notes text shown in its NotesView.
 */
data class IngredientNotes(
    val notes: String
) : Ingredients
