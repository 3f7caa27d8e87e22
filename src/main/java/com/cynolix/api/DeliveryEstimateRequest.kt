/*
 * Wraps an optional address; built with no argument, the address is null.
 */
package com.cynolix.api

data class DeliveryEstimateRequest(
    val deliveryAddress: DeliveryAvailabilityAddress? = null
)
