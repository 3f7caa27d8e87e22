package app.analytics

/**
 * Base of the tracking events that carry no values: any two instances of the same event type are
 * equal, so a repeated tap compares like a data class would.
 */
abstract class SimpleTrackingEvent : TrackingEvent {
    override fun equals(other: Any?) = other != null && other.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()

    override fun toString(): String = javaClass.simpleName
}
