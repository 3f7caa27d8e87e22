/*
 * Holds one NotesView and gives it only the notes text from IngredientNotes, along with the
 * adapter's listener.
 */
package com.cynolix.menu.product.ingredients

import androidx.recyclerview.widget.RecyclerView

import app.cart.edit.NotesView

class IngredientNotesHolder(private val view: NotesView) : RecyclerView.ViewHolder(view) {
    fun bind(ingredientNotes: IngredientNotes, notesListener: NotesView.NotesListener) {
        view.bindNotes(ingredientNotes.notes, notesListener)
    }
}
