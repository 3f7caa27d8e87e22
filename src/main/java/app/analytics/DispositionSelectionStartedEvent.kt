/*
 * Tracking event carrying the order type selected when disposition selection begins.
 */
package app.analytics

import com.cynolix.ordersession.OrderType

data class DispositionSelectionStartedEvent(val selectedDisposition: OrderType) : TrackingEvent {
    override fun toString() = "DispositionSelectionStarted(selectedDisposition=$selectedDisposition)"
}
