/*
 * Pairs a Store with its distance in miles from the search location.
 */
package app.delivery

import com.cynolix.stores.Store

data class StoreSearchResult(
    val store: Store,
    val distanceInMiles: Float
)
