/*
 * Lists saved order items in a RecyclerView. ListAdapter diffs each submitted list with
 * SavedOrderItemDiffCallback, and each row inflates ConstraintItemBinding3 and is filled by
 * SavedOrderViewHolder.bind.
 */
package app.reorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ConstraintItemBinding3
import com.cynolix.reorder.SavedOrderItem

class SavedOrderAdapter : ListAdapter<SavedOrderItem, SavedOrderViewHolder>(SavedOrderItemDiffCallback()) {

    fun bindItemAt(holder: SavedOrderViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedOrderViewHolder =
        SavedOrderViewHolder(
            binding = ConstraintItemBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * Delegates to bindItemAt, which reads the current list's item at this position.
     */
    override fun onBindViewHolder(holder: SavedOrderViewHolder, position: Int) {
        bindItemAt(holder, position)
    }
}
