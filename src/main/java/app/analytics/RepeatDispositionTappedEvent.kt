/*
 * Tracking event carrying a single OrderType as its disposition.
 */
package app.analytics

import com.cynolix.ordersession.OrderType

data class RepeatDispositionTappedEvent(val disposition: OrderType) : TrackingEvent {
    override fun toString(): String = "RepeatDispositionTapped(disposition=$disposition)"
}
