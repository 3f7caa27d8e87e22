package app.checkout

import app.cart.PickupTimeStorage
import app.elvetro.ElvetroPickupInfoRepository
import app.api.SimpleApiResponse
import com.cynolix.api.models.PaymentsEnvelope
import e5.u_2

class ElvetroOrderSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage,
    private val elvetroPickupInfoRepository: ElvetroPickupInfoRepository
) {
    fun submit(envelope: PaymentsEnvelope?): u_2<SimpleApiResponse> {
        // The elvetro info is fetched first, and the stored pickup time is read only after that,
        // at submission time.
        return elvetroPickupInfoRepository.getPickupInfo().o { elvetroPickupInfo ->
            val pickupTime = pickupTimeStorage.getPickupTime()
            // Only payment, pickup time and elvetro info are set here; all other order fields
            // keep their defaults.
            val orderInformation = OrderInformation(payment = envelope, pickupTime = pickupTime, elvetroPickupInfo = elvetroPickupInfo)
            checkoutRepository.submitCheckout(orderInformation)
        }.k {
            // Clear the pickup time once the checkout has gone through.
            pickupTimeStorage.clearPickupTime()
        }
    }
}
