package app.checkout

import app.api.PastOrderDetailsLoaded
import app.cart.PickupTimeStorage
import com.cynolix.api.models.PaymentsEnvelope
import e5.u_2

internal class DuplicatePaymentSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage
) {
    fun submitPayment(paymentsEnvelope: PaymentsEnvelope): u_2<PastOrderDetailsLoaded> {
        // Pickup time is captured into orderInformation first, since pickupTimeStorage.clear() is
        // deferred to the chained lambda.
        val orderInformation = OrderInformation(
            payment = paymentsEnvelope,
            pickupTime = pickupTimeStorage.pickupTime,
            elvetroPickupInfo = null
        )
        return checkoutRepository.submitCheckout(orderInformation)
            .k { pickupTimeStorage.clear() }
    }
}
