package app.analytics

import app.marketing.OperationalMessage

/**
 * An operational message was dismissed.
 */
data class OperationalMessageDismissedEvent(val operationalMessage: OperationalMessage) : TrackingEvent
