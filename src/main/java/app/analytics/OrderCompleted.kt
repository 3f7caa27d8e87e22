/*
 * Tracking event that bundles the cart snapshot, a nullable payment type, the order response, a
 * nullable session id and a required endpoint version.
 */
package app.analytics

import app.cart.CartSnapshot
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.checkout.PaymentInfo

data class OrderCompleted(
	val cart: CartSnapshot,
	val paymentType: PaymentInfo.PaymentType?,
	val orderResponse: UnifiedOrderResponse,
	val orderSessionId: String?,
	val endpointVersion: String,
) : TrackingEvent
