package app.analytics

/**
 * Phone number entry was skipped.
 */
class PhoneNumberEntrySkippedEvent : SimpleTrackingEvent()
