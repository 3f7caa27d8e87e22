package com.cynolix.menu.product.ingredients

import androidx.recyclerview.widget.DiffUtil

class IngredientDiffCallback : DiffUtil.ItemCallback<Ingredients>() {

    override fun areItemsTheSame(oldItem: Ingredients, newItem: Ingredients): Boolean {
        return when {
            // Any two IngredientsImpl count as the same item. Rows of different types never match.
            oldItem is IngredientsImpl && newItem is IngredientsImpl -> true
            oldItem is IngredientHeader && newItem is IngredientHeader -> oldItem.name == newItem.name
            oldItem is IngredientItem && newItem is IngredientItem -> oldItem.ingredient.id == newItem.ingredient.id
            // There is one notes row, so any two count as the same item and edits rebind it.
            oldItem is IngredientNotes && newItem is IngredientNotes -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: Ingredients, newItem: Ingredients): Boolean {
        // Uses equals, so for data classes any changed field rebinds the row.
        return oldItem == newItem
    }
}
