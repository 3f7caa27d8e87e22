/*
 * Tracking event with a cart snapshot, a nullable payment type and an endpoint version.
 */
package app.analytics

import app.cart.CartSnapshot
import com.cynolix.checkout.PaymentInfo

data class OrderFailed(
	val cart: CartSnapshot,
	val paymentType: PaymentInfo.PaymentType?,
	val endpointVersion: String,
) : TrackingEvent
