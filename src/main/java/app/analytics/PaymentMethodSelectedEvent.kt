package app.analytics

import com.cynolix.checkout.PaymentInfo

/**
 * A payment method was selected; null reports as None.
 */
data class PaymentMethodSelectedEvent(val paymentType: PaymentInfo.PaymentType?) : TrackingEvent
