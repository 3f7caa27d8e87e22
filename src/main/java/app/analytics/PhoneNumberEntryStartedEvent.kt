package app.analytics

/**
 * Phone number entry started.
 */
class PhoneNumberEntryStartedEvent : SimpleTrackingEvent()
