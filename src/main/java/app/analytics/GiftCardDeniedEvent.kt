/*
 * Tracking event that pairs a gift card number with a free-text reason string.
 */
package app.analytics

data class GiftCardDeniedEvent(val cardNumber: String, val reason: String) : TrackingEvent {
    override fun toString(): String = "GiftCardDenied(cardNumber=$cardNumber, reason=$reason)"
}
