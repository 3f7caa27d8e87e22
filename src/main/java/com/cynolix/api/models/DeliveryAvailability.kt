/*
 * Holds a delivery availability result that Moshi maps from JSON: a status, a catering flag and a
 * list of store ids.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class DeliveryAvailability (
    @Json(name = "deliveryAvailabilityStatus") val deliveryAvailabilityStatus: DeliveryAvailabilityStatus,
    @Json(name = "isCateringDeliveryAllowed") val isCateringDeliveryAllowed: Boolean,
    @Json(name = "storeIds") val storeIds: List<Int>
) {
    enum class DeliveryAvailabilityStatus(val value: String) {
        @Json(name = "CORPORATE_AVAILABLE") AVAILABLE("CORPORATE_AVAILABLE"),
        @Json(name = "CORPORATE_UNAVAILABLE") UNAVAILABLE("CORPORATE_UNAVAILABLE")
    }
}
