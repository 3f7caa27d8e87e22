/*
 * Tells DiffUtil that two search results are the same row when their store ids match, and
 * unchanged only when the whole results are equal.
 */
package app.delivery

import androidx.recyclerview.widget.DiffUtil

class StoreDiffCallback : DiffUtil.ItemCallback<StoreSearchResult>() {
    override fun areItemsTheSame(oldItem: StoreSearchResult, newItem: StoreSearchResult): Boolean =
        oldItem.store.id == newItem.store.id

    override fun areContentsTheSame(oldItem: StoreSearchResult, newItem: StoreSearchResult): Boolean =
        oldItem == newItem
}
