package app.analytics

/**
 * The gift card link was tapped.
 */
class GiftCardsEvent : SimpleTrackingEvent()
