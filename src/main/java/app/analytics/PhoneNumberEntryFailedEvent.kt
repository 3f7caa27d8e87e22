package app.analytics

/**
 * Phone number entry failed; a blank reason is not sent.
 */
data class PhoneNumberEntryFailedEvent(val reason: String) : TrackingEvent
