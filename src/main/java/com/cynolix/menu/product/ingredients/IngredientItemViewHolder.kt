/*
 * Holds one IngredientItemView and passes each bound IngredientItem and the adapter's listener
 * straight to it.
 */
package com.cynolix.menu.product.ingredients

import androidx.recyclerview.widget.RecyclerView

import com.cynolix.menu.product.IngredientItemView

class IngredientItemViewHolder(private val view: IngredientItemView) : RecyclerView.ViewHolder(view) {
    fun bind(item: IngredientItem, ingredientListener: IngredientItemView.IngredientListener) {
        view.bind(item, ingredientListener)
    }
}
