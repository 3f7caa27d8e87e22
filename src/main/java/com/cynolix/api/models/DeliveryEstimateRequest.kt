/*
 * Request body that wraps one DeliveryAvailabilityAddress under the deliveryAddress key.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class DeliveryEstimateRequest (
    @Json(name = "deliveryAddress") val deliveryAddress: DeliveryAvailabilityAddress
)
