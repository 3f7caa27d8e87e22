package app.analytics

import com.cynolix.stores.Store

/**
 * A store was selected.
 */
data class StoreSelectedEvent(val store: Store) : TrackingEvent
