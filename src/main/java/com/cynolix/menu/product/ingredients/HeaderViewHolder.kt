/*
 * Binds an IngredientHeader by handing it to its IngredientGroupLabelView.
 */
package com.cynolix.menu.product.ingredients

import androidx.recyclerview.widget.RecyclerView
import app.cart.edit.IngredientGroupLabelView

class HeaderViewHolder(private val view: IngredientGroupLabelView) :
    RecyclerView.ViewHolder(view) {

    fun bind(item: IngredientHeader) {
        view.bindItem(item)
    }
}
