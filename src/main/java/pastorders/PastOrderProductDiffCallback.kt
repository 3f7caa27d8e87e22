/*
 * Diffs detail items by equals for both checks, so a changed item is treated as a different item
 * rather than updated in place.
 */
package pastorders

import androidx.recyclerview.widget.DiffUtil

class PastOrderProductDiffCallback : DiffUtil.ItemCallback<PastOrderDetailsItem>() {
    override fun areItemsTheSame(
        oldItem: PastOrderDetailsItem,
        newItem: PastOrderDetailsItem
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: PastOrderDetailsItem,
        newItem: PastOrderDetailsItem
    ): Boolean = oldItem == newItem
}
