/*
 * Tells RecyclerView's DiffUtil when two CartItem2 entries match, using plain equality for both
 * the identity check and the content check.
 */
package app.di

import androidx.recyclerview.widget.DiffUtil

import app.menu.model.CartItem2

class ProductDiffCallback : DiffUtil.ItemCallback<CartItem2>() {
    override fun areItemsTheSame(oldItem: CartItem2, newItem: CartItem2): Boolean =
        sameProduct(oldItem, newItem)

    override fun areContentsTheSame(oldItem: CartItem2, newItem: CartItem2): Boolean =
        sameContent(oldItem, newItem)

    /**
     * Identity relies on equals, so an item whose fields change is treated as removed and
     * re-inserted rather than updated in place.
     */
    fun sameProduct(oldItem: CartItem2, newItem: CartItem2) = oldItem == newItem

    fun sameContent(oldItem: CartItem2, newItem: CartItem2) = oldItem == newItem
}
