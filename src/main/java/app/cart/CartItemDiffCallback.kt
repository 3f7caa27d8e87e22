/*
 * Lets RecyclerView's DiffUtil match cart rows by cartItemKey and redraw a matched row only when
 * equals reports a change. For the data-class items, equals compares every constructor field.
 */
package app.cart

import androidx.recyclerview.widget.DiffUtil

class CartItemDiffCallback: DiffUtil.ItemCallback<BaseCartItem>() {
    override fun areItemsTheSame(oldItem: BaseCartItem, newItem: BaseCartItem): Boolean =
        sameCartItemKey(oldItem, newItem)

    override fun areContentsTheSame(oldItem: BaseCartItem, newItem: BaseCartItem): Boolean =
        equalItems(oldItem, newItem)

    fun equalItems(oldItem: BaseCartItem, newItem: BaseCartItem): Boolean {
        return oldItem == newItem
    }

    fun sameCartItemKey(oldItem: BaseCartItem, newItem: BaseCartItem): Boolean {
        return oldItem.cartItemKey == newItem.cartItemKey
    }
}
