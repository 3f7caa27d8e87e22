/*
 * Submits a group order. It takes the pickup time from the group order details instead of from
 * storage, and it clears the stored pickup time only after the checkout succeeds.
 */
package app.checkout

import app.api.SimpleApiResponse
import app.cart.PickupTimeStorage
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.PaymentsEnvelope
import io.reactivex.Single

class GroupOrderSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage
) {
    fun submit(envelope: PaymentsEnvelope?, groupOrderDetails: GroupOrderDetailsResponse): Single<SimpleApiResponse> {
        val pickupTime = groupOrderDetails.pickupTime
        val orderInformation = OrderInformation(payment = envelope,
            pickupTime = pickupTime,
            elvetroPickupInfo = null,
            groupOrder = groupOrderDetails)
        // On error, the stored pickup time is left as it was.
        return checkoutRepository.submitCheckout(orderInformation).doOnSuccess {
            pickupTimeStorage.clear()
        }
    }

}
