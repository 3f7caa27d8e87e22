/*
 * Fills a reorder panel with the first saved order, or shows the empty card when there are none.
 * savedOrder is lateinit and only assigned in showSavedOrders with a non-empty list, and the click
 * listeners are set only after that assignment. bindSavedOrder sets the icon, title and address
 * lines by order type, then leaves the item rows to updateItemList. updateItemList reads the
 * shared expanded flag. The footer toggle flips that flag, logs an analytics event, rebuilds the
 * list and scrolls the outer view to the bottom.
 */
package app.reorder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsManager
import app.analytics.CollapseReorderItemsTappedEvent
import app.analytics.ExpandReorderItemsTappedEvent
import app.api.makeGone
import app.api.makeVisible
import app.res.R
import app.ui.binding.DetailScreenBinding3
import app.ui.binding.ListScreenBinding
import com.cynolix.ordersession.OrderType
import com.cynolix.reorder.SavedOrder

// ReorderCard's names for the parts of the start-order screen binding it fills.
private val DetailScreenBinding3.panelBinding get() = responseList
private val DetailScreenBinding3.scrollView get() = QRCodeView
private val ListScreenBinding.image get() = headerImage
private val ListScreenBinding.recyclerView get() = itemList
private val ListScreenBinding.reorderCard get() = firstCard
private val ListScreenBinding.noReorderCard get() = secondCard
private val ListScreenBinding.title get() = titleText
private val ListScreenBinding.reorderAddress1 get() = nameText
private val ListScreenBinding.reorderAddress2 get() = descriptionText
private val ListScreenBinding.reorderButton get() = actionButton
private val ListScreenBinding.viewAllItems get() = footerText

class ReorderCard(
    private val binding: DetailScreenBinding3,
    private val context: Context,
    private val analytics: AnalyticsManager,
    private val onReorderSelected: (SavedOrder) -> Unit
) {

    /**
     * Nothing resets this when a new order is bound, so a later showSavedOrders keeps the current
     * expanded or collapsed state.
     */
    private var expanded = false
    private lateinit var savedOrder: SavedOrder
    private val adapter = SavedOrderAdapter()

    /**
     * The layout manager and adapter are set up once; rebinding only submits new lists to the same
     * adapter.
     */
    init {
        binding.panelBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.panelBinding.recyclerView.adapter = adapter
    }

    private fun bindSavedOrder() {
        binding.panelBinding.reorderCard.makeVisible()

        binding.panelBinding.noReorderCard.makeGone()

        updateItemList()

        // DELIVERY hides the first address line and shows only the address. The other three types
        // show the store title above the address.
        when (savedOrder.orderSession.orderType) {
            OrderType.DELIVERY -> {
                binding.panelBinding.image.setImageResource(R.drawable.delivery)
                binding.panelBinding.title.setText(R.string.delivery_orders_to)
                binding.panelBinding.reorderAddress1.makeGone()
                binding.panelBinding.reorderAddress2.text = savedOrder.orderSession.address
            }
            OrderType.ELVETRO -> {
                binding.panelBinding.image.setImageResource(R.drawable.elvetro)
                binding.panelBinding.title.setText(R.string.elvetro_orders_from)
                binding.panelBinding.reorderAddress1.makeVisible()
                binding.panelBinding.reorderAddress1.text = savedOrder.orderSession.storeTitle
                binding.panelBinding.reorderAddress2.text = savedOrder.orderSession.address
            }
            OrderType.PICKUP -> {
                binding.panelBinding.image.setImageResource(R.drawable.other)
                binding.panelBinding.title.setText(R.string.pickup_orders_from)
                binding.panelBinding.reorderAddress1.makeVisible()
                binding.panelBinding.reorderAddress1.text = savedOrder.orderSession.storeTitle
                binding.panelBinding.reorderAddress2.text = savedOrder.orderSession.address
            }
            OrderType.WINDOW -> {
                binding.panelBinding.image.setImageResource(R.drawable.other)
                binding.panelBinding.title.setText(R.string.window_orders_from)
                binding.panelBinding.reorderAddress1.makeVisible()
                binding.panelBinding.reorderAddress1.text = savedOrder.orderSession.storeTitle
                binding.panelBinding.reorderAddress2.text = savedOrder.orderSession.address
            }
        }

        // The footer toggle is shown only when there are more than two item rows, the same cutoff
        // updateItemList uses for collapsing. With two or fewer rows, the footer is hidden.
        if (savedOrder.itemsToDisplay.size > 2) {
            binding.panelBinding.viewAllItems.setOnClickListener {
                onViewAllClicked(it)
            }
            binding.panelBinding.viewAllItems.makeVisible()
        } else {
            binding.panelBinding.viewAllItems.makeGone()
        }

        binding.panelBinding.reorderButton.setOnClickListener {
            onReorderClicked(it)
        }
    }

    private fun onViewAllClicked(view: View) {
        toggleExpanded()
    }

    private fun onReorderClicked(view: View?) {
        onReorderSelected(savedOrder)
    }

    private fun toggleExpanded() {
        expanded = !expanded

        // The count sums quantities, not rows: rows with quantities 2, 1 and 3 give 6.
        val count = savedOrder.itemsToDisplay.map { it.quantity }.sum()
        if (expanded) {
            analytics.trackEvent(ExpandReorderItemsTappedEvent(count))
        } else {
            analytics.trackEvent(CollapseReorderItemsTappedEvent())
        }

        updateItemList()

        // The scroll runs 50 ms later, after the resubmitted list has had time to change the
        // content height, rather than immediately.
        binding.scrollView.postDelayed({ scrollToBottom() }, 50L)
    }

    private fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    // Collapsed lists show only the first two items, with the total quantity on the toggle.
    private fun updateItemList() {
        // Example: four rows with quantities 1, 2, 1, 3 while collapsed submit rows 0 and 1 and
        // label the footer with 7. When expanded, or with at most two rows, every row is
        // submitted.
        if (expanded || savedOrder.itemsToDisplay.size <= 2) {
            adapter.submitList(savedOrder.itemsToDisplay)
            binding.panelBinding.viewAllItems.setText(R.string.all_you_need)
        } else {
            val count = savedOrder.itemsToDisplay.map { it.quantity }.sum()
            adapter.submitList(savedOrder.itemsToDisplay.subList(0, 2))
            binding.panelBinding.viewAllItems.text = context.getString(R.string.view_all_items_count, count)
        }
    }

    fun showSavedOrders(savedOrders: List<SavedOrder>) {
        // With an empty list, savedOrder stays unassigned and no click listeners are set.
        if (savedOrders.isEmpty() ) {
            binding.panelBinding.noReorderCard.makeVisible()
            binding.panelBinding.reorderCard.makeGone()
        } else {
            // Only the first saved order is displayed; any others in the list are ignored.
            savedOrder = savedOrders.first()
            bindSavedOrder()
        }
    }
}
