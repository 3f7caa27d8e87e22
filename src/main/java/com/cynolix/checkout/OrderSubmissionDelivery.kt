/*
 * Submits a delivery order only after checking the delivery estimate again. submitOrder reads the
 * stored estimate info and requests a new estimate for the same location and driver instructions.
 * It then loads the stored estimate, saves it if it belongs to the same store, and passes it to
 * submitDeliveryOrder. That method compares the new estimate with the original before calling
 * checkout2. Each rejection is thrown as an ApiException holding a localized APIError, and inside
 * flatMap it becomes an error of the returned Single.
 */
package com.cynolix.checkout

import android.content.Context

import com.cynolix.api.models.APIError
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.cart.CartResourceProvider
import com.cynolix.delivery.DeliveryEstimate2
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.utils.ApiException
import com.seattleapplab.cynolix.R

import results.ApiSuccess
import results.flatMapCompletableKeepingValue

import io.reactivex.Single

class OrderSubmissionDelivery(
    private val checkoutRepository: CheckoutRepository,
    private val deliveryRepository: DeliveryRepository,
    private val pickupTimeStorage: CartResourceProvider,
    private val context: Context
) {

    private fun submitDeliveryOrder(
        originalEstimate: DeliveryEstimateInformation,
        newEstimate: DeliveryEstimateInformation,
        paymentsEnvelope: PaymentsEnvelope
    ): Single<ApiSuccess> {
        val pickupForDate = pickupTimeStorage.pickupTime()
        // The order is rejected only when both hold: the original estimate's range does not cover
        // the new minimum, and no pickup time is stored. With a stored pickup time the changed
        // estimate is accepted.
        if (!originalEstimate.isWithinRange(newEstimate.estimateMinutesMin) && pickupForDate == null) {
            val errorTitle = context.getString(R.string.estimated_delivery_time_changed)
            // The message shows the new range, for example a minimum of 50 and a maximum of 65.
            val errorMessage = context.getString(
                R.string.estimated_delivery_time_is_now,
                newEstimate.estimateMinutesMin,
                newEstimate.estimateMinutesMax
            )
            val error = APIError(
                APIError.Code.DELIVERY_ESTIMATE_FAILED,
                errorMessage,
                errorTitle
            )
            throw ApiException(errors = listOf(error))
        }
        // The location and driver instructions come from the original estimate, not the new one,
        // so the address the user confirmed is the one sent.
        val deliveryLocation = originalEstimate.deliveryLocation
        val driverInstructions = originalEstimate.driverInstructions
        val orderSubmissionRequest = OrderSubmissionRequest(
            payment = paymentsEnvelope,
            pickupTime = pickupForDate,
            deliveryLocation = deliveryLocation,
            deliveryDriverInstructions = driverInstructions
        )
        return checkoutRepository.checkout2(orderSubmissionRequest)
    }

    private fun createDeliveryOrderFlow(
        paymentsEnvelope: PaymentsEnvelope,
        originalEstimate: DeliveryEstimateInformation
    ) =
        deliveryRepository.getDeliveryEstimate2(
            originalEstimate.deliveryLocation,
            originalEstimate.driverInstructions
        ).flatMap {
            // The fetched DeliveryEstimate2 is not read here; the next step works from the stored
            // estimate instead.
            refreshDeliveryEstimate(originalEstimate, it)
        }.flatMap {
            verifyDeliveryEstimate(originalEstimate, paymentsEnvelope, it)
        }

    private fun refreshDeliveryEstimate(
        originalEstimate: DeliveryEstimateInformation,
        deliveryEstimate2: DeliveryEstimate2
    ) =
        validateNewDeliveryEstimate(originalEstimate)

    private fun verifyDeliveryEstimate(
        originalEstimate: DeliveryEstimateInformation,
        paymentsEnvelope: PaymentsEnvelope,
        newEstimate: DeliveryEstimateInformation
    ) =
        submitDeliveryOrder(originalEstimate, newEstimate, paymentsEnvelope)


    /**
     * Emits the stored estimate after it has been saved, and only when its storeId matches the old
     * one.
     */
    private fun validateNewDeliveryEstimate(oldEstimate: DeliveryEstimateInformation) =
        deliveryRepository.getStoredEstimate()
            .flatMapCompletableKeepingValue {
                if (oldEstimate.storeId == it.storeId) {
                    deliveryRepository.saveDeliveryEstimate(it)
                } else {
                    // A change of store fails the whole submission with STORE_UNAVAILABLE before
                    // checkout2 is reached.
                    throw ApiException(errors = listOf(
                        APIError(
                            APIError.Code.STORE_UNAVAILABLE,
                            context.getString(R.string.delivery_unavailable_message),
                            context.getString(R.string.delivery_unavailable_title)
                        )
                    ))
                }
            }

    /**
     * Entry point; the stored estimate info read here becomes the originalEstimate for every later
     * step.
     */
    fun submitOrder(paymentsEnvelope: PaymentsEnvelope): Single<ApiSuccess> =
        deliveryRepository.getStoredEstimateInfo()
            .flatMap {
                createDeliveryOrderFlow(paymentsEnvelope, it)
            }
}
