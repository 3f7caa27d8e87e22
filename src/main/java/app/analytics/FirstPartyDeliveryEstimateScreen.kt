/*
 * Screen value whose name defaults to a fixed label but can be overridden per instance.
 */
package app.analytics

data class FirstPartyDeliveryEstimateScreen(
    override val screenName: String = "First Party Delivery Estimate",
) : Screen
