package app.checkout

import app.api.PastOrderDetailsLoaded
import app.cart.PickupTimeStorage
import com.cynolix.api.models.PaymentsEnvelope
import e5.u_2

class PaymentSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage
) {
    fun submitPayment(paymentsEnvelope: PaymentsEnvelope): u_2<PastOrderDetailsLoaded> {
        // The pickup time is read here, before the clear in the chained step runs; elvetro info
        // is always null.
        val orderInformation = OrderInformation(
            payment = paymentsEnvelope,
            pickupTime = pickupTimeStorage.pickupTime,
            elvetroPickupInfo = null
        )
        return checkoutRepository.submitCheckout(orderInformation)
            .k { pickupTimeStorage.clear() }
    }
}
