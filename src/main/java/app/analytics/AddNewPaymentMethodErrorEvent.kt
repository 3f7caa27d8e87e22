/*
 * Tracking event that holds one payment type and is compared by that type alone.
 */
package app.analytics

import com.cynolix.checkout.PaymentInfo

data class AddNewPaymentMethodErrorEvent(val type: PaymentInfo.PaymentType) : TrackingEvent
