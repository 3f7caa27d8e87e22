package app.analytics

/**
 * An offer was added to the profile.
 */
data class SavedOfferAddedEvent(val code: String) : TrackingEvent
