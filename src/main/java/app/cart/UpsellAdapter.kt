/*
 * Shows upsell menu products in a RecyclerView, diffs submitted lists with UpsellDiffCallback, and
 * hands the click callback to each holder on bind.
 */
package app.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.menu.model.MenuProduct
import app.ui.binding.CardImageBinding

class UpsellAdapter(
    private val onUpsellClicked: (MenuProduct) -> Unit
) : ListAdapter<MenuProduct, UpsellViewHolder>(UpsellDiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UpsellViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = CardImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UpsellViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(
        holder: UpsellViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item, onUpsellClicked)
    }
}
