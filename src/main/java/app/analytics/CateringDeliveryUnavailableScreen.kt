/*
 * Analytics screen value shown when catering delivery is unavailable; the name can be overridden.
 */
package app.analytics

data class CateringDeliveryUnavailableScreen(override val screenName: String = "Catering Delivery Unavailable") : Screen {
    override fun toString() = "CateringDeliveryUnavailable(screenName=$screenName)"
}
