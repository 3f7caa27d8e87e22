/*
 * Address for availability checks; unlike DeliveryAddress, latitude and longitude are required
 * here.
 */
package com.cynolix.api

data class DeliveryAvailabilityAddress(
    val city: String,
    val latitude: kotlin.Double,
    val longitude: kotlin.Double,
    val postalCode: String,
    val state: String,
    val street1: String,
    val street2: String? = null
)
