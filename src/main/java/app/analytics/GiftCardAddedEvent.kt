/*
 * Tracking event carrying a gift card number and its BigDecimal balance.
 */
package app.analytics

import java.math.BigDecimal

/**
 * Data class equality uses BigDecimal.equals, so balances 5.0 and 5.00 make unequal events.
 */
data class GiftCardAddedEvent(val cardNumber: String, val balance: BigDecimal) : TrackingEvent {
    override fun toString(): String = "GiftCardAdded(cardNumber=$cardNumber, balance=$balance)"
}
