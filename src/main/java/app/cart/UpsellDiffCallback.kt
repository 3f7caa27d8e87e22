/*
 * Lets ListAdapter match upsell products across list updates by menuId, and redraw a row only when
 * the products differ by equals.
 */
package app.cart

import androidx.recyclerview.widget.DiffUtil
import app.menu.model.MenuProduct

class UpsellDiffCallback : DiffUtil.ItemCallback<MenuProduct>() {
    override fun areContentsTheSame(
        oldItem: MenuProduct,
        newItem: MenuProduct
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: MenuProduct,
        newItem: MenuProduct
    ): Boolean {
        // The same menuId with changed fields counts as the same row, which is rebound in place.
        return oldItem.menuId == newItem.menuId
    }
}
