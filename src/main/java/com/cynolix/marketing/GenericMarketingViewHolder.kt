/*
 * Binds one generic marketing item to a list row: tapping the row tracks a tap event, then opens
 * the item's URL in GenericMarketingWebActivity with its title and sendToken, or tracks an error
 * event if the URL is empty.
 */
package com.cynolix.marketing

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import c9.Analytics2
import c9.FanHubErrorEvent
import c9.FanHubTapEvent
import g9.ClickListenerAdapter
import k9.GenericMarketingBinding

class GenericMarketingViewHolder(
    val binding: GenericMarketingBinding,
    private val analytics: Analytics2,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(genericMarketingEvent: GenericMarketingEvent) {
        // Each bind replaces the listener, so a recycled row acts only on the item it was last
        // bound to.
        binding.container.setOnClickListener(ClickListenerAdapter {
            analytics.track(FanHubTapEvent(genericMarketingEvent.id, "GENERIC", genericMarketingEvent.url))
            // The tap is tracked before this check, so an empty URL records both a tap and an
            // error event.
            if (genericMarketingEvent.url.isNotEmpty()) {
                ContextCompat.startActivity(
                    binding.root.context,
                    GenericMarketingWebActivity.createIntent(
                        binding.root.context,
                        genericMarketingEvent.url,
                        genericMarketingEvent.title,
                        genericMarketingEvent.sendToken
                    ),
                    null
                )
            } else {
                analytics.track(FanHubErrorEvent(genericMarketingEvent.id, "GENERIC", genericMarketingEvent.url, "URL is missing."))
            }
        })
    }
}
