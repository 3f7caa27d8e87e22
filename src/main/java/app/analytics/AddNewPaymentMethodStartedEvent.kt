/*
 * Tracking event holding one payment type; two instances are equal when their types match.
 */
package app.analytics

import com.cynolix.checkout.PaymentInfo

data class AddNewPaymentMethodStartedEvent(val type: PaymentInfo.PaymentType) : TrackingEvent
