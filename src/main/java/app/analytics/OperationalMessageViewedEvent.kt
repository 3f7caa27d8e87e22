package app.analytics

import app.marketing.OperationalMessage

/**
 * An operational message was shown.
 */
data class OperationalMessageViewedEvent(val operationalMessage: OperationalMessage) : TrackingEvent
