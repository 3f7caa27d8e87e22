/*
 * Bundles three required marketing lists with an optional operational message that defaults to
 * null.
 */
package com.cynolix.api

data class CurrentMarketingDisplays(
    val marketingEvents: List<MarketingEvent>,
    val marketingImages: List<MarketingImage>,
    val marketingMessages: List<MarketingMessage>,
    val operationalMessage: OperationalMessage? = null
)
