package app.analytics

/**
 * The donation step was skipped, with the reason why.
 */
data class CharitableDonationSkipped(val reason: String) : TrackingEvent
