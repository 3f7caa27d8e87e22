/*
 * Bundles the checkout choices that UnifiedOrderFactory copies into a UnifiedOrder; only payment
 * must be passed, and every other field is null when omitted.
 */
package app.checkout

import com.cynolix.api.models.ElvetroPickupDetails
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.delivery.DeliveryLocation
import java.time.ZonedDateTime

data class OrderInformation(
        val payment: PaymentsEnvelope?,
        val pickupTime: ZonedDateTime? = null,
        val deliveryTime: ZonedDateTime? = null,
        val deliveryLocation: DeliveryLocation? = null,
        val driverInstructions: String? = null,
        val elvetroPickupInfo: ElvetroPickupDetails? = null,
        val groupOrder: GroupOrderDetailsResponse? = null
)
