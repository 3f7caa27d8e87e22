/*
 * Shows a mixed list of category memos and products in a grid, with memos on full rows and
 * products in single cells. The view type chosen for each item decides which holder is created and
 * how many columns the item spans, and onBindViewHolder casts items on the same assumption.
 * Product clicks are forwarded to the constructor callback together with the holder's position.
 */
package app.di

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.model.MenuListItem
import app.menu.model.MenuCategoryMemo
import app.menu.model.MenuProduct
import app.res.ResourceIds
import app.ui.binding.CardItemBinding
import app.ui.binding.CardItemBinding2

class MenuAdapter(private val onProductClicked: (MenuProduct, Int) -> Unit) :
    ListAdapter<MenuListItem, RecyclerView.ViewHolder>(ProductDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MenuCategoryMemo -> ResourceIds.MEMO_ITEM
            else -> ResourceIds.PRODUCT_ITEM
        }
    }

    /**
     * Pass the GridLayoutManager's span count. With spanCount 3, a memo fills all 3 columns and
     * each product takes 1, so three products share a row.
     */
    fun createSpanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == ResourceIds.MEMO_ITEM) {
                    spanCount
                } else {
                    1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on getItemViewType: only MenuCategoryMemo items get a
        // MemoViewHolder, and every other item gets a ProductViewHolder.
        val product = getItem(position)
        if (holder is MemoViewHolder) {
            holder.bind(product as MenuCategoryMemo)
        } else if (holder is ProductViewHolder) {
            // Reads the adapter position when the click happens, so the callback gets the current one.
            holder.bind(product as MenuProduct, { clicked, _ -> onProductClicked(clicked, holder.adapterPosition) }, position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ResourceIds.MEMO_ITEM) {
            MemoViewHolder(CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ProductViewHolder(CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
