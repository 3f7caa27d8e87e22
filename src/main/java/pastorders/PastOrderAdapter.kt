/*
 * Shows past orders in a RecyclerView, grouped by year with a header row before each year's
 * orders. setOrders flattens the orders into the adapter's own items list of headers and entries,
 * and getItemCount and getItem read that list rather than a list given to ListAdapter.
 * getItemViewType returns a layout id, and onCreateViewHolder uses it to build a header holder or
 * an order holder. The expanded flag is shared state: setExpanded stores it and rebinds every row,
 * so each order holder's reorderVisible follows it.
 */
package pastorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.ui.binding.ItemCardBinding
import app.ui.binding.PastOrderDetailGroupBinding

class PastOrderAdapter(private val onPastOrderClicked: (PastOrder) -> Unit,
                       private val onReorderClicked: (PastOrder) -> Unit)
      : ListAdapter<PastOrderItem, RecyclerView.ViewHolder>(PastOrderItemDiffCallback()) {

  private val items = mutableListOf<PastOrderItem>()
  /**
   * Passed into each new PastOrderViewHolder and handed to each order's holder again on binding.
   */
  private var expanded: Boolean = false

  override fun getItemCount() = items.size

  /**
   * Layout ids double as view types, so onCreateViewHolder compares viewType against them
   * directly.
   */
  override fun getItemViewType(position: Int) =
      if (getItem(position) is PastOrderHeader) R.layout.past_order_detail_group else R.layout.item_card

  override fun getItem(position: Int) = items[position]

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      if (viewType == R.layout.past_order_detail_group) {
        val itemView = PastOrderDetailGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        HeaderViewHolder(itemView)
      } else {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        PastOrderViewHolder(binding, expanded)
      }

  fun setExpanded(expanded: Boolean) {
    this.expanded = expanded
    notifyDataSetChanged()
  }

  /**
   * groupBy keeps years in order of first appearance, so unsorted input still gets one header per
   * year, placed where that year first shows up.
   */
  fun setOrders(list: List<PastOrder>) {
    items.clear()
    // One year header followed by that year's orders
    list.groupBy { it.date.year }
            .forEach { group ->
              items.add(PastOrderHeader(group.key.toString()))
              items.addAll(group.value.map { PastOrderEntry(it) })
            }
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The casts hold because getItemViewType chose the matching holder type for this position.
    when (val item = getItem(position)) {
      is PastOrderHeader -> (holder as HeaderViewHolder).bindHeader(item.year)
      is PastOrderEntry -> (holder as PastOrderViewHolder).apply { reorderVisible = expanded }
          .bind(item.order, onPastOrderClicked, onReorderClicked)
    }
  }
}
