/*
 * Tracking event that pairs a promo code with the reason text for the failure.
 */
package app.analytics

data class PromoAddFailedEvent(
    val promoCode: String,
    val reason: String
) : TrackingEvent {
    override fun toString(): String = "PromoAddFailed(promoCode=$promoCode, reason=$reason)"
}
