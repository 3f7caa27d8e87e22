/*
 * Binds a marketing card's action button so that a tap records analytics and opens the event's URL
 * in GenericMarketingWebActivity.
 */
package com.cynolix.marketing

import app.analytics.AnalyticsManager
import app.analytics.MarketingEventActionFailedEvent
import app.analytics.MarketingEventActionTappedEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding4
import app.marketing.GenericMarketingEvent
import app.api.DebouncedClickListener

class MarketingViewHolder(
    val binding: CardItemBinding4,
    private val analytics: AnalyticsManager,
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * setOnClickListener replaces any earlier listener, so a recycled holder acts on the event it
     * was bound to last; the click goes through DebouncedClickListener.
     */
    fun bind(genericMarketingEvent: GenericMarketingEvent) {
        binding.actionButton.setOnClickListener(
            DebouncedClickListener { handleClick(genericMarketingEvent) }
        )
    }

    private fun handleClick(
        genericMarketingEvent: GenericMarketingEvent,
    ) {
        // The tap is tracked before the URL check, so an empty URL produces both a tapped event
        // and a failed event.
        analytics.trackEvent(
            MarketingEventActionTappedEvent(
                title = genericMarketingEvent.eventTitle,
                type = "GENERIC",
                url = genericMarketingEvent.url
            )
        )

        if (genericMarketingEvent.url.isEmpty()) {
            analytics.trackEvent(
                MarketingEventActionFailedEvent(
                    title = genericMarketingEvent.eventTitle,
                    type = "GENERIC",
                    url = genericMarketingEvent.url,
                    reason = "URL is missing."
                )
            )
            return
        }

        // The button label, not eventTitle, becomes the page title, and the event's sendToken
        // decides whether the page receives the bearer token.
        ContextCompat.startActivity(
            binding.rootView.context,
            GenericMarketingWebActivity.createIntent(
                context = binding.rootView.context,
                url = genericMarketingEvent.url,
                title = genericMarketingEvent.buttonLabel,
                sendToken = genericMarketingEvent.sendToken
            ),
            null
        )
    }
}
