/*
 * Maps an order payload to and from JSON with Moshi, binding each property to a same-named key
 * through its @Json annotation. Cart, customer, session id and target status have no default, so
 * they are required; every other property is nullable and defaults to null, or to false for the
 * three Boolean flags.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime
import java.util.UUID

/**
 * Equality, hashing and copy come from the data class and cover every constructor property.
 */
data class UnifiedOrder(
    @Json(name = "cart")
    val cart: Cart,

    @Json(name = "customer")
    val customer: Customer,

    @Json(name = "orderSessionId")
    val orderSessionId: String,

    @Json(name = "targetStatus")
    val targetStatus: TargetStatus,

    @Json(name = "elvetroPickupDetails")
    val elvetroPickupDetails: ElvetroPickupDetails? = null,

    @Json(name = "deliveryAddress")
    val deliveryAddress: DeliveryAddress? = null,

    @Json(name = "deliveryInstructions")
    val deliveryInstructions: String? = null,

    @Json(name = "deliveryTime")
    val deliveryTime: ZonedDateTime? = null,

    @Json(name = "groupId")
    val groupId: UUID? = null,

    @Json(name = "isTaxExempt")
    val isTaxExempt: Boolean? = false,

    @Json(name = "manuallyEnteredAddress")
    val manuallyEnteredAddress: Boolean? = false,

    @Json(name = "manuallySelectedCatering")
    val manuallySelectedCatering: Boolean? = false,

    @Json(name = "myMikesId")
    val myMikesId: String? = null,

    @Json(name = "payment")
    val payment: PaymentsEnvelope? = null,

    @Json(name = "pickupTime")
    val pickupTime: ZonedDateTime? = null,

    @Json(name = "priceOverride")
    val priceOverride: PriceOverride? = null,

    @Json(name = "protectedFunctionEvents")
    val protectedFunctionEvents: List<ProtectedFunctionEvent>? = null,

    @Json(name = "thirdPartyVendor")
    val thirdPartyVendor: ThirdPartyVendor? = null
) {

    /**
     * Order Status
     *
     * Values: IN_PROGRESS,COMPLETED,CANCELED
     */
    enum class TargetStatus(val value: String) {
        @Json(name = "IN_PROGRESS")
        IN_PROGRESS("IN_PROGRESS"),

        @Json(name = "COMPLETED")
        COMPLETED("COMPLETED"),

        @Json(name = "CANCELED")
        CANCELED("CANCELED")
    }
}
