package app.marketing

import androidx.recyclerview.widget.i_2

/**
 * url acts as identity, so two events that share a url count as one item whose contents changed.
 */
class GenericMarketingEventDiffCallback: i_2.f_2<GenericMarketingEvent>() {
    // Same item when the urls match
    override fun b(oldItem: GenericMarketingEvent, newItem: GenericMarketingEvent): Boolean {
        return oldItem.url == newItem.url
    }

    // Same contents when all fields match
    override fun a(oldItem: GenericMarketingEvent, newItem: GenericMarketingEvent): Boolean {
        return oldItem == newItem
    }
}
