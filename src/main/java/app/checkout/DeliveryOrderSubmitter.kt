/*
 * Submits a delivery order as one Rx chain. It loads the stored delivery location, requests a
 * fresh estimate, then reads and saves the stored availability. After checking the timing, it
 * calls the checkout repository. Each failed check throws an ApiException carrying a localized
 * title and message, and that exception becomes the error of the returned Single. The stored
 * pickup time is sent as the order's delivery time.
 */
package app.checkout

import android.content.Context
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.cart.PickupTimeStorage
import app.res.ResourceIds.TextIds
import com.cynolix.api.models.APIError
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.utils.ApiException
import io.reactivex.Single

class DeliveryOrderSubmitter(
    private val checkoutRepository: CheckoutRepository,
    private val deliveryRepository: DeliveryRepository,
    private val pickupTimeStorage: PickupTimeStorage,
    private val context: Context
) {
    fun submit(envelope: PaymentsEnvelope?): Single<SimpleApiResponse> {
        return deliveryRepository.fetchStoredLocations().flatMap { deliveryEstimate ->
            deliveryRepository.fetchDeliveryEstimate(
                deliveryEstimate.deliveryLocation,
                deliveryEstimate.driverInstructions
            ).flatMap {
                // Save the refreshed estimate, unless the delivery would now come from another store.
                deliveryRepository.fetchStoredAvailability()
                    .flatMapResponse { newDeliveryEstimate ->
                        if (deliveryEstimate.storeId != newDeliveryEstimate.storeId) {
                            val alertDialogTitle = context.getString(TextIds.storeUnavailableTitle)
                            val alertDialogMessage = context.getString(TextIds.storeUnavailableMessage)
                            // Throwing here stops the chain before saveEstimateInformation runs,
                            // so a store change leaves the saved estimate untouched.
                            throw ApiException(
                                errors = listOf(
                                    APIError(APIError.Code.STORE_UNAVAILABLE, alertDialogMessage, alertDialogTitle)
                                )
                            )
                        }
                        deliveryRepository.saveEstimateInformation(newDeliveryEstimate)
                    }
            }.flatMap { deliveryEstimateInformation ->
                val pickupTime = pickupTimeStorage.pickupTime
                // Fails only when the stored estimate rejects the new minimum and no pickup time
                // is stored; any stored pickup time lets the order go ahead.
                if (!deliveryEstimate.isWithinRange(deliveryEstimateInformation.estimateMinutesMin) && pickupTime == null) {
                    val alertDialogTitle = context.getString(TextIds.deliveryEstimateFailedTitle)
                    // The message is filled with the new estimate's minimum and maximum minutes.
                    val alertDialogMessage = context.getString(
                        TextIds.deliveryEstimateFailedMessage,
                        deliveryEstimateInformation.estimateMinutesMin,
                        deliveryEstimateInformation.estimateMinutesMax
                    )
                    throw ApiException(
                        errors = listOf(
                            APIError(
                                APIError.Code.DELIVERY_ESTIMATE_FAILED,
                                alertDialogMessage,
                                alertDialogTitle
                            )
                        )
                    )
                }
                // Location and driver instructions come from the stored locations read at the
                // start, not from the refreshed estimate; the envelope is passed on even when
                // null.
                val orderInformation = OrderInformation(
                    payment = envelope,
                    deliveryTime = pickupTime,
                    deliveryLocation = deliveryEstimate.deliveryLocation,
                    driverInstructions = deliveryEstimate.driverInstructions,
                )
                checkoutRepository.submitCheckout(orderInformation)
            }
        }
    }
}
