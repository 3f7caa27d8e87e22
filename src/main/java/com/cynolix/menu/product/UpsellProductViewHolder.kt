/*
 * Holds an UpsellProductItemView and passes each bind call straight to it with the product and
 * listener.
 */
package com.cynolix.menu.product

import androidx.recyclerview.widget.RecyclerView
import com.cynolix.mibeNor.UpsellProduct

class UpsellProductViewHolder(private val view: UpsellProductItemView): RecyclerView.ViewHolder(view) {
    fun bind(item: UpsellProduct, mibeNorListener: UpsellProductItemView.UpsellProductListener) {
        view.bind(item, mibeNorListener)
    }
}
