package app.marketing

import androidx.recyclerview.widget.DiffUtil

/**
 * url acts as identity, so two events that share a url count as one item whose contents changed.
 */
class GenericMarketingEventDiffCallback: DiffUtil.ItemCallback<GenericMarketingEvent>() {
    // Same item when the urls match
    override fun areItemsTheSame(oldItem: GenericMarketingEvent, newItem: GenericMarketingEvent): Boolean {
        return oldItem.url == newItem.url
    }

    // Same contents when all fields match
    override fun areContentsTheSame(oldItem: GenericMarketingEvent, newItem: GenericMarketingEvent): Boolean {
        return oldItem == newItem
    }
}
