/*
 * Converts between the app's DeliveryLocation and the API's address and estimate models, in both
 * directions. The conversions toward the API drop a blank second street line. The reverse
 * conversion fills missing coordinates with NaN. The estimate conversion merges a server estimate
 * with the chosen location into one DeliveryEstimateInformation.
 */
package app.delivery2

import com.cynolix.api.models.DeliveryAddress
import com.cynolix.api.models.DeliveryAvailabilityAddress
import com.cynolix.api.models.DeliveryEstimate
import com.cynolix.api.models.DeliveryEstimateRequest
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation

class DeliveryLocationMapper {

    /**
     * Returns null for a null location. A blank or whitespace-only address2 becomes null, so "  "
     * is never sent as street2.
     */
    fun toDeliveryAddress(location: DeliveryLocation?): DeliveryAddress? {
        return location?.let {
            DeliveryAddress(
                    city = it.city,
                    postalCode = it.postalCode,
                    state = it.state,
                    street1 = it.address1,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    street2 = it.address2?.takeIf { it.isNotBlank() }
            )
        }
    }

    /**
     * Builds the same fields as toDeliveryAddress but as a DeliveryAvailabilityAddress wrapped in
     * a request; the location must not be null here.
     */
    fun toDeliveryEstimateRequest(deliveryLocation: DeliveryLocation): DeliveryEstimateRequest {
        val deliveryAddress = DeliveryAvailabilityAddress(
                city = deliveryLocation.city,
                latitude = deliveryLocation.latitude,
                longitude = deliveryLocation.longitude,
                postalCode = deliveryLocation.postalCode,
                state = deliveryLocation.state,
                street1 = deliveryLocation.address1,
                street2 = deliveryLocation.address2?.takeIf { it.isNotBlank() }
        )
        return DeliveryEstimateRequest(deliveryAddress = deliveryAddress)
    }

    /**
     * A missing latitude or longitude becomes Double.NaN rather than 0.0, so a point at 0,0 is not
     * implied. A blank street2 is copied as is.
     */
    fun toDeliveryLocation(deliveryAddress: DeliveryAddress): DeliveryLocation {
        return DeliveryLocation(
            latitude =  deliveryAddress.latitude ?: Double.NaN,
            longitude =  deliveryAddress.longitude ?: Double.NaN,
            city = deliveryAddress.city,
            state = deliveryAddress.state,
            postalCode = deliveryAddress.postalCode,
            address1 = deliveryAddress.street1,
            address2 = deliveryAddress.street2
        )
    }

    /**
     * driverInstructions is copied as given and may stay null.
     */
    fun toDeliveryEstimateInformation(
        deliveryEstimate: DeliveryEstimate,
        deliveryLocation: DeliveryLocation,
        driverInstructions: String?,
    ): DeliveryEstimateInformation {
        // The server maximum is kept only if it is strictly above the minimum; otherwise it
        // becomes the minimum plus 15, so min 30 with max 30 or 20 gives a 30–45 window.
        return DeliveryEstimateInformation(
            estimateMinutesMin = deliveryEstimate.deliveryEstimateMin,
            estimateMinutesMax = if(deliveryEstimate.deliveryEstimateMax > deliveryEstimate.deliveryEstimateMin)
                deliveryEstimate.deliveryEstimateMax else 15 + deliveryEstimate.deliveryEstimateMin,
            storeId = deliveryEstimate.storeLocation.id,
            deliveryLocation = deliveryLocation,
            driverInstructions = driverInstructions,
            storeNumber = deliveryEstimate.storeLocation.number,
            deliveryZoneId = deliveryEstimate.deliveryZoneId,
            deliveryEstimateId = deliveryEstimate.deliveryEstimateId,
            asapPossible = deliveryEstimate.asapPossible
        )
    }
}
