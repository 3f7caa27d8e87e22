/*
 * Tracking event carrying the order type that the user has just switched to.
 */
package app.analytics

import com.cynolix.ordersession.OrderType

data class DispositionSelectionChangedEvent(val selectedDisposition: OrderType) : TrackingEvent {
    override fun toString() = "DispositionSelectionChanged(selectedDisposition=$selectedDisposition)"
}
