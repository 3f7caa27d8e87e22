/*
 * Shows an upsell category as a collapsible list: position 0 is a header and positions 1..n map to
 * products[position - 1]. The header's click listener flips isExpanded, whose observer inserts or
 * removes the product rows and refreshes the header. getItemCount reads the same flag, so the flag
 * should change only through the delegate for the counts and the notifications to agree.
 * Selections come back through updateProduct, which swaps in the new product and refreshes its row
 * and the header's selected count.
 */
package com.cynolix.menu.product

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynolix.mibeNor.UpsellProduct
import com.cynolix.mibeNor.UpsellProductCategory
import app.api.getFlavorOrProductName
import app.cart.edit.MenuGroupHeaderView
import app.cart.edit.MenuGroupViewHolder
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UpsellAdapter(
    private val category: UpsellProductCategory,
    private val mibeNorListener: UpsellProductItemView.UpsellProductListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A mutable copy, so updateProduct can replace entries without touching the category.
     */
    private val products = category.products.toMutableList()

    private var isExpanded by ExpandedObserver(true)

    private val clickListener = View.OnClickListener(::toggleExpanded)

    val categoryName: String
        get() = category.categoryName

    /**
     * Header plus one row per product when expanded, e.g. 3 products give 4; only the header when
     * collapsed.
     */
    override fun getItemCount() = if (isExpanded) products.size + 1 else 1

    override fun getItemViewType(position: Int) = when (position) {
        0 -> VIEW_TYPE_GROUP_HEADER

        else -> VIEW_TYPE_ROW
    }


    // Puts the updated product in place of the matching one
    fun updateProduct(updatedProduct: UpsellProduct) {
        // Matches on id, size and flavor-or-product name; a matching entry must exist, since the
        // index is used directly.
        val oldIndex = products.indexOfFirst {
            it.product.id == updatedProduct.product.id
                    && it.product.size == updatedProduct.product.size
                    && it.getFlavorOrProductName() == updatedProduct.getFlavorOrProductName()
        }
        // Inserting after the old entry and then removing the old one leaves the updated product
        // at oldIndex; oldIndex + 1 is also its adapter position because of the header, e.g.
        // oldIndex 2 gives row 3.
        val newIndex = oldIndex + 1
        products.add(newIndex, updatedProduct)
        products.removeAt(oldIndex)
        // The header shows the selected count, so it is refreshed too.
        notifyItemChanged(0)
        notifyItemChanged(newIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuGroupViewHolder) {
            // Counted at bind time, so it reflects products replaced through updateProduct.
            val numSelected = products.count { it.selected }
            holder.bindGroup(categoryName, isExpanded, numSelected, clickListener)
        } else if (holder is UpsellProductViewHolder) {
            holder.bind(products[position - 1], mibeNorListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_GROUP_HEADER -> {
                val view = MenuGroupHeaderView(parent.context)
                MenuGroupViewHolder(view)
            }
            else -> {
                val view = UpsellProductItemView(parent.context)
                UpsellProductViewHolder(view)
            }
        }
    }

    private fun toggleExpanded(view: View) {
        isExpanded = !isExpanded
    }

    // Shows or hides the product rows below the header
    private inner class ExpandedObserver(initialValue: Boolean): ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue) {
                notifyItemRangeInserted(1, products.size)
                notifyItemChanged(0)
            } else {
                notifyItemRangeRemoved(1, products.size)
                notifyItemChanged(0)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_ROW = 1
        private const val VIEW_TYPE_GROUP_HEADER = 2
    }
}
