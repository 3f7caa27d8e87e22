package app.checkout

import app.api.SimpleApiResponse
import app.cart.PickupTimeStorage
import com.cynolix.api.models.PaymentsEnvelope
import io.reactivex.Single

class PaymentSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage
) {
    fun submitPayment(paymentsEnvelope: PaymentsEnvelope?): Single<SimpleApiResponse> {
        // The pickup time is read here, before the clear in the chained step runs; elvetro info
        // is always null.
        val orderInformation = OrderInformation(
            payment = paymentsEnvelope,
            pickupTime = pickupTimeStorage.pickupTime,
            elvetroPickupInfo = null
        )
        return checkoutRepository.submitCheckout(orderInformation)
            .doOnSuccess { pickupTimeStorage.clear() }
    }
}
