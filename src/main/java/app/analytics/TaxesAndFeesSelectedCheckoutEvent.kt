package app.analytics

import app.cart.PaymentSummary

/**
 * List<*> accepts promotions of any element type; data class equality compares the summary and the
 * whole list.
 */
data class TaxesAndFeesSelectedCheckoutEvent(
    val paymentSummary: PaymentSummary,
    val appliedPromotions: List<*>,
) : TrackingEvent
