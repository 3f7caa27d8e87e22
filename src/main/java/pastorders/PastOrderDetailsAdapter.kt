/*
 * Shows a past order's detail rows in a RecyclerView and picks a holder by item class.
 * getItemViewType maps PastOrderDetailsProduct to the product type and every other item to the
 * group type. onCreateViewHolder builds the matching holder from the same CartContents layout.
 * onBindViewHolder casts the item back to the class its holder implies and tells the holder
 * whether the row is the last one.
 */
package pastorders

import app.ui.binding.CartContents
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class PastOrderDetailsAdapter :
    ListAdapter<PastOrderDetailsItem, RecyclerView.ViewHolder>(PastOrderProductDiffCallback()) {

    companion object {
        private const val VIEW_TYPE_PRODUCT = 0
        private const val VIEW_TYPE_GROUP = 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PastOrderDetailsProduct -> VIEW_TYPE_PRODUCT
            else -> VIEW_TYPE_GROUP
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the final row is last; with 5 items, position 4 gives true, and
        // PastOrderProductViewHolder then hides its divider.
        val isLast = position == itemCount - 1
        val pastOrderDetailsItem = getItem(position)

        when (holder) {
            is PastOrderProductViewHolder -> holder.bind(pastOrderDetailsItem as PastOrderDetailsProduct, isLast)

            is PastOrderItemViewHolder -> holder.bind(pastOrderDetailsItem as PastOrderDetailsProductGroup, isLast)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PRODUCT -> {
                val binding = CartContents.inflate(LayoutInflater.from(parent.context), parent, false)
                PastOrderProductViewHolder(binding)
            }
            else -> {
                val binding = CartContents.inflate(LayoutInflater.from(parent.context), parent, false)
                PastOrderItemViewHolder(binding)
            }
        }
    }
}
