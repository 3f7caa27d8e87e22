/*
 * Treats two items as the same row when their itemKey matches, and as unchanged only when they are
 * fully equal.
 */
package app.reorder

import androidx.recyclerview.widget.DiffUtil
import com.cynolix.reorder.SavedOrderItem

class SavedOrderItemDiffCallback : DiffUtil.ItemCallback<SavedOrderItem>() {

    override fun areContentsTheSame(oldItem: SavedOrderItem, newItem: SavedOrderItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: SavedOrderItem, newItem: SavedOrderItem): Boolean = oldItem.itemKey == newItem.itemKey
}
