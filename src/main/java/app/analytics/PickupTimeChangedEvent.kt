/*
 * Tracking event for a changed pickup time; the time may be null.
 */
package app.analytics

import java.time.ZonedDateTime

/**
 * A null pickupTime prints as PickupTimeChanged(pickupTime=null).
 */
data class PickupTimeChangedEvent(val pickupTime: ZonedDateTime?) : TrackingEvent {
    override fun toString() = "PickupTimeChanged(pickupTime=$pickupTime)"
}
