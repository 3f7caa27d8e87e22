/*
 * Tells DiffUtil how past-order rows compare. Both checks use ==, so any row counted as the same
 * item is also counted as unchanged.
 */
package pastorders

import androidx.recyclerview.widget.DiffUtil

class PastOrderItemDiffCallback : DiffUtil.ItemCallback<PastOrderItem>() {

  override fun areContentsTheSame(oldItem: PastOrderItem, newItem: PastOrderItem) = oldItem == newItem

  override fun areItemsTheSame(oldItem: PastOrderItem, newItem: PastOrderItem) = oldItem == newItem
}
