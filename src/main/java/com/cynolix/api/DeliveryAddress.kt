/*
 * Immutable delivery address; coordinates and the second street line default to null when left
 * out.
 */
package com.cynolix.api

data class DeliveryAddress(
    val city: String,
    val postalCode: String,
    val state: String,
    val street1: String,
    val latitude: kotlin.Double? = null,
    val longitude: kotlin.Double? = null,
    val street2: String? = null
)
