/*
 * Wraps a list of store locations in a single object.
 */
package com.cynolix.api

data class StoreLocations(val storeLocations: List<StoreLocation>)
