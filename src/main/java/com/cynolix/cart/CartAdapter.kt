/*
 * Shows cart entries in a RecyclerView, choosing a product or product-group holder from each
 * item's type. Each holder is told whether its key is the selected one. The adapter keeps its own
 * copy of the submitted list so it can find a row by key and redraw only the rows whose selection
 * changes. Every submit after the first clears the selection. The formatter and calorie calculator
 * come from Koin and are passed to holders on each bind.
 */
package com.cynolix.cart

import app.ui.binding.DetailSummaryBinding
import app.cart.CartItemDiffCallback
import app.cart.BaseCartItem
import app.cart.CartEntry
import app.cart.PricedProduct
import app.cart.PricedProductGroup
import app.cart.edit.ProductDescriptionFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CartAdapter(private val cartAdapterListener: CartAdapterListener) :
    ListAdapter<BaseCartItem, RecyclerView.ViewHolder>(CartItemDiffCallback()), KoinComponent {

    private var selectedKey: String? = null
    /**
     * Last list given to submitList, used only to find a row's position by key.
     */
    private var items: List<BaseCartItem> = emptyList()

    private val cartService: ProductDescriptionFormatter by inject()
    private val calorieCalculator: CalorieCalculator by inject()

    private var firstSubmit = true

    /**
     * A key matching no row causes no redraw.
     */
    private fun notifyKeyChanged(key: String?) {
        val index = items.indexOfFirst { it.key == key }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder maps the PRODUCT_GROUP ordinal to the group holder and every other
        // ordinal to the product holder.
        return getItem(position).type.ordinal
    }

    override fun submitList(list: List<BaseCartItem>?) {
        // setSelectedKey runs before super.submitList, so the row to redraw is looked up in the
        // old items.
        if (firstSubmit) {
            firstSubmit = false
        } else {
            // the selected key is kept on the very first submitList() call
            setSelectedKey(null)
        }
        super.submitList(list)
        items = list ?: emptyList()
    }

    interface CartAdapterListener {
        fun onItemDeleted(item: BaseCartItem)
        fun onItemMenuClicked(item: BaseCartItem, anchorView: View)
        fun onItemEdited(item: BaseCartItem)
        fun onGroupSelected(group: CartEntry)
    }

    fun getSelectedKey(): String? = selectedKey

    /**
     * Both the old and the new row are redrawn, so one loses its highlight and the other gains it.
     */
    fun setSelectedKey(key: String?) {
        val lastKey = selectedKey
        selectedKey = key
        notifyKeyChanged(lastKey)
        notifyKeyChanged(selectedKey)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is CartProductViewHolder -> {
                // A row whose item is not a PricedProduct would throw here, since the holder kind
                // comes from the item's type.
                item as PricedProduct
                holder.bind(item, item.key == selectedKey, cartAdapterListener, cartService, calorieCalculator)
            }
            is CartProductGroupViewHolder -> {
                item as PricedProductGroup
                holder.bind(item, item.key == selectedKey, cartAdapterListener, cartService, calorieCalculator)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both holder kinds inflate the same DetailSummaryBinding layout.
        return when (viewType) {
            CartListItemType.PRODUCT_GROUP.ordinal -> CartProductGroupViewHolder(
                DetailSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> CartProductViewHolder(
                DetailSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
