/*
 * Holds a store's position as a latitude and longitude pair of doubles.
 */
package com.cynolix.api

data class StoreCoordinate(
    val latitude: Double,
    val longitude: Double
)
