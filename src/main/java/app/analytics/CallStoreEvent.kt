package app.analytics

/**
 * The call-the-store action was tapped.
 */
class CallStoreEvent : SimpleTrackingEvent()
