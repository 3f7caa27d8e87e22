package app.analytics

import com.cynolix.delivery.DeliveryLocation

/**
 * Tracking event for choosing a delivery estimate, tied to the delivery address and store number
 * it applies to.
 */
data class DeliveryEstimateSelectedEvent(
    val deliveryAddress: DeliveryLocation,
    val storeNumber: String,
    val estimate: Int,
) : TrackingEvent {
    /**
     * Equality, hashing and this text all use all three fields.
     */
    override fun toString() =
        "DeliveryEstimateSelected(deliveryAddress=$deliveryAddress, storeNumber=$storeNumber, estimate=$estimate)"
}
