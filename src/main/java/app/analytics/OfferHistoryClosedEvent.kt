package app.analytics

/**
 * The offer history was closed.
 */
class OfferHistoryClosedEvent : SimpleTrackingEvent()
