/*
 * Picks the submitter for a checkout. When group order details are present, they go straight to
 * GroupOrderSubmitter and the order session is never read. Otherwise the current session is
 * fetched, and its order type selects the elvetro, pickup, delivery or window submitter. That
 * submitter's Single becomes the result.
 */
package app.checkout

import app.api.SimpleApiResponse
import app.ordersession.OrderSessionRepository
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.ordersession.OrderType
import io.reactivex.Single

class OrderSubmissionRouter(
    private val orderSessionRepository: OrderSessionRepository,
    private val orderSubmissionPickup: PaymentSubmitter,
    private val orderSubmissionDelivery: DeliveryOrderSubmitter,
    private val orderSubmissionElvetro: ElvetroOrderSubmitter,
    private val orderSubmissionWindow: DuplicatePaymentSubmitter,
    private val orderSubmissionGroup: GroupOrderSubmitter
) {
    fun submit(envelope: PaymentsEnvelope?, groupOrderDetails: GroupOrderDetailsResponse?): Single<SimpleApiResponse> {
        return if (groupOrderDetails == null) {
            orderSessionRepository.fetchOrderSession()
                .flatMap {
                    // This when has no else branch, so it compiles only while these four branches
                    // cover every OrderType.
                    when (it.orderType) {
                        OrderType.ELVETRO -> orderSubmissionElvetro.submit(envelope)
                        OrderType.PICKUP -> orderSubmissionPickup.submitPayment(envelope)
                        OrderType.DELIVERY -> orderSubmissionDelivery.submit(envelope)
                        OrderType.WINDOW -> orderSubmissionWindow.submitPayment(envelope)
                    }
                }
        } else {
            orderSubmissionGroup.submit(envelope, groupOrderDetails)
        }
    }
}
