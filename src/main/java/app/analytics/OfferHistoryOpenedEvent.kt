package app.analytics

/**
 * The offer history was opened.
 */
class OfferHistoryOpenedEvent : SimpleTrackingEvent()
