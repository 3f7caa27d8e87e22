/*
 * Tracking event holding a payment summary and a list of applied promo codes, compared element by
 * element.
 */
package app.analytics

import app.cart.PaymentSummary
import pastorders.PastOrderAppliedPromoCode

data class TaxesAndFeesSelectedPastOrderEvent(
    val paymentSummary: PaymentSummary,
    val appliedPromotions: List<PastOrderAppliedPromoCode>,
) : TrackingEvent
