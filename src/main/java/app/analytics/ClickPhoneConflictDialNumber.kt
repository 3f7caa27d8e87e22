package app.analytics

/**
 * The call action of the phone conflict dialog was tapped.
 */
class ClickPhoneConflictDialNumber : SimpleTrackingEvent()
