package app.analytics

import app.cart.PaymentSummary
import app.cart.PromotionCartItem

/**
 * Data class equality compares the summary and the whole list of applied promotions.
 */
data class TaxesAndFeesSelectedCheckoutEvent(
    val paymentSummary: PaymentSummary,
    val appliedPromotions: List<PromotionCartItem>,
) : TrackingEvent
