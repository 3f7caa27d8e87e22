/*
 * Wraps a MenuGroupHeaderView for a RecyclerView and passes each bind through to it unchanged.
 */
package app.cart.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MenuGroupViewHolder(private val view: MenuGroupHeaderView) : RecyclerView.ViewHolder(view) {

    fun bindGroup(
        content: String,
        hasViewedItem: Boolean,
        eligibleQuantity: Int,
        onClickListener: View.OnClickListener,
    ) {
        view.bindGroup(content, hasViewedItem, eligibleQuantity, onClickListener)
    }
}
