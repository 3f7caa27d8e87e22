/*
 * Tracking event that pairs a cart snapshot with a payment type that may be null.
 */
package app.analytics

import app.cart.CartSnapshot
import com.cynolix.checkout.PaymentInfo

data class OrderCancelled(
	val cart: CartSnapshot,
	val paymentType: PaymentInfo.PaymentType?,
) : TrackingEvent
