/*
 * Tracking event pairing a store with a source string; both are required.
 */
package app.analytics

import com.cynolix.stores.Store

data class StoreDetailsViewedEvent(val store: Store, val source: String) : TrackingEvent
