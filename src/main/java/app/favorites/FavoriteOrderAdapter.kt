/*
 * Feeds favorite orders into a RecyclerView. ListAdapter diffs each submitted list with
 * FavoriteOrderDiffCallback, and each row is inflated into a FavoriteOrderViewHolder. On bind,
 * every row gets the two callbacks passed in at construction.
 */
package app.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.FavoriteOrderBinding

class FavoriteOrderAdapter(private val onAddFavoriteOrderToCart: (FavoriteOrder) -> Unit,
                           private val onDeleteFavoriteOrder: (FavoriteOrder) -> Unit)
    : ListAdapter<FavoriteOrder, FavoriteOrderViewHolder>(FavoriteOrderDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteOrderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = FavoriteOrderBinding.inflate(layoutInflater, parent, false)
        return FavoriteOrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FavoriteOrderViewHolder, position: Int) {
        val favoriteOrder = getItem(position)
        holder.bind(favoriteOrder, onAddFavoriteOrderToCart, onDeleteFavoriteOrder)
    }
}
