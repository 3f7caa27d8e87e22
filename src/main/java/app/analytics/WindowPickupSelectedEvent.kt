package app.analytics

/**
 * Window pickup was chosen at this store.
 */
data class WindowPickupSelectedEvent(val storeId: Int) : TrackingEvent
