package pastorders

import androidx.recyclerview.widget.DiffUtil

/**
 * Both checks use full equality, so any changed field makes the item count as different.
 */
class PastOrderProductDiffCallback : DiffUtil.ItemCallback<PastOrderDetailsItem>() {
    override fun a(
        oldItem: PastOrderDetailsItem,
        newItem: PastOrderDetailsItem
    ): Boolean = oldItem == newItem

    override fun b(
        oldItem: PastOrderDetailsItem,
        newItem: PastOrderDetailsItem
    ): Boolean = oldItem == newItem
}
