/*
 * Tracking event carrying the OrderType stored as repeatedDisposition.
 */
package app.analytics

import com.cynolix.ordersession.OrderType

data class ReorderTappedEvent(
    val repeatedDisposition: OrderType
) : TrackingEvent {
    override fun toString(): String = "ReorderTapped(repeatedDisposition=$repeatedDisposition)"
}
