package app.analytics

/**
 * A promo code was removed.
 */
data class PromoRemovedEvent(val promoCode: String) : TrackingEvent
