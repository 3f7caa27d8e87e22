package app.analytics

/**
 * Phone confirmation failed; a blank reason is not sent.
 */
data class ConfirmPhoneFailedEvent(val reason: String) : TrackingEvent
