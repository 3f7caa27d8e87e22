package app.analytics

/**
 * In-store pickup was chosen at this store.
 */
data class InStorePickupSelectedEvent(val storeId: Int) : TrackingEvent
