package app.analytics

/**
 * A new phone confirmation code was requested.
 */
class NewPhoneConfirmationCodeRequestedEvent : SimpleTrackingEvent()
