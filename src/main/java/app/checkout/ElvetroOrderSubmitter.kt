package app.checkout

import app.cart.PickupTimeStorage
import app.elvetro.ElvetroPickupInfoRepository
import app.api.SimpleApiResponse
import com.cynolix.api.models.PaymentsEnvelope
import io.reactivex.Single

class ElvetroOrderSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val pickupTimeStorage: PickupTimeStorage,
    private val elvetroPickupInfoRepository: ElvetroPickupInfoRepository
) {
    fun submit(envelope: PaymentsEnvelope?): Single<SimpleApiResponse> {
        // The elvetro info is fetched first, and the stored pickup time is read only after that,
        // at submission time.
        return elvetroPickupInfoRepository.fetchPickupInfo().flatMap { elvetroPickupInfo ->
            val pickupTime = pickupTimeStorage.pickupTime
            // Only payment, pickup time and elvetro info are set here; all other order fields
            // keep their defaults.
            val orderInformation = OrderInformation(payment = envelope, pickupTime = pickupTime, elvetroPickupInfo = elvetroPickupInfo)
            checkoutRepository.submitCheckout(orderInformation)
        }.doOnSuccess {
            // Clear the pickup time once the checkout has gone through.
            pickupTimeStorage.clear()
        }
    }
}
