/*
 * Reports delivery availability status, whether catering delivery is allowed, and the matching
 * store ids.
 */
package com.cynolix.api

data class DeliveryAvailability(
    val deliveryAvailabilityStatus: DeliveryAvailability.DeliveryAvailabilityStatus,
    val isCateringDeliveryAllowed: kotlin.Boolean,
    val storeIds: kotlin.collections.List<kotlin.Int>
) {

    /**
     * Each constant's value string repeats its own name.
     */
    enum class DeliveryAvailabilityStatus(val value: kotlin.String) {
        CORPORATE_AVAILABLE("CORPORATE_AVAILABLE"),
        CORPORATE_UNAVAILABLE("CORPORATE_UNAVAILABLE");
    }
}
