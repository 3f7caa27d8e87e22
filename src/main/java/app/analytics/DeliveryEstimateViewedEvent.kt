package app.analytics

import com.cynolix.delivery.DeliveryLocation

/**
 * Tracking event for a delivery estimate being shown, with the address and store number it applies
 * to.
 */
data class DeliveryEstimateViewedEvent(
    val deliveryAddress: DeliveryLocation,
    val storeNumber: String,
    val estimate: Int,
) : TrackingEvent {
    /**
     * Mirrors DeliveryEstimateSelectedEvent except for the printed name.
     */
    override fun toString() =
        "DeliveryEstimateViewed(deliveryAddress=$deliveryAddress, storeNumber=$storeNumber, estimate=$estimate)"
}
