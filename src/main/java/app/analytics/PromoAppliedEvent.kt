package app.analytics

/**
 * A promo code was applied.
 */
data class PromoAppliedEvent(val promoCode: String) : TrackingEvent
