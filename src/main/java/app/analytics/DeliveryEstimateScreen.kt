/*
 * Screen value for delivery estimate views, identified only by its name.
 */
package app.analytics

data class DeliveryEstimateScreen(override val screenName: String = "Delivery Estimate") : Screen {
    override fun toString(): String = "DeliveryEstimate(screenName=$screenName)"
}
