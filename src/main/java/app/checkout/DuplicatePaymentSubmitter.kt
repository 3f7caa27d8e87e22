/*
 * Submits a checkout for the given payment, using the stored pickup time and no elvetro pickup
 * info. The stored pickup time is cleared only after the checkout succeeds, so a failed attempt
 * keeps it for another try.
 */
package app.checkout

import app.api.SimpleApiResponse
import app.cart.PickupTimeStorage
import com.cynolix.api.models.PaymentsEnvelope
import io.reactivex.Single

class DuplicatePaymentSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage
) {
    fun submitPayment(paymentsEnvelope: PaymentsEnvelope?): Single<SimpleApiResponse> {
        val orderInformation = OrderInformation(
            payment = paymentsEnvelope,
            pickupTime = pickupTimeStorage.pickupTime,
            elvetroPickupInfo = null
        )
        return checkoutRepository.submitCheckout(orderInformation)
            .doOnSuccess { pickupTimeStorage.clear() }
    }
}
