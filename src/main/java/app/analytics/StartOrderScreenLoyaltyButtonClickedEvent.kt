package app.analytics

/**
 * The loyalty button on the start order screen was clicked.
 */
class StartOrderScreenLoyaltyButtonClickedEvent : SimpleTrackingEvent()
