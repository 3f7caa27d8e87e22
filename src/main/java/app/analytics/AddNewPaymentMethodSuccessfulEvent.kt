/*
 * Tracking event carrying a payment type, with generated equals, hashCode and copy.
 */
package app.analytics

import com.cynolix.checkout.PaymentInfo

data class AddNewPaymentMethodSuccessfulEvent(val type: PaymentInfo.PaymentType) : TrackingEvent
