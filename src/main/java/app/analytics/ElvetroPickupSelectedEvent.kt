package app.analytics

/**
 * Elvetro pickup was chosen at this store.
 */
data class ElvetroPickupSelectedEvent(val storeId: Int) : TrackingEvent
