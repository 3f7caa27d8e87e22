package app.analytics

/**
 * The customer checked in for an elvetro pickup at this store.
 */
data class ElvetroCheckInEvent(val storeId: Int) : TrackingEvent
