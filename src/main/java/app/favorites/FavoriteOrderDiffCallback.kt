/*
 * Treats two favorite orders as the same row when their ids match, and as unchanged when all four
 * data-class fields are equal.
 */
package app.favorites

import androidx.recyclerview.widget.DiffUtil

class FavoriteOrderDiffCallback : DiffUtil.ItemCallback<FavoriteOrder>() {
    override fun areItemsTheSame(oldItem: FavoriteOrder, newItem: FavoriteOrder): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FavoriteOrder, newItem: FavoriteOrder): Boolean {
        return oldItem == newItem
    }
}
