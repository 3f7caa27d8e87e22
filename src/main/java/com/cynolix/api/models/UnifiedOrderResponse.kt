/*
 * Holds the server's reply for a placed order as an immutable value decoded by Moshi: five fields
 * are required, and the rest default to null when their JSON key is absent. Each @Json name is the
 * wire key, so renaming a property leaves the JSON format unchanged.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.UUID

/**
 * computedRoundUpAmount is a BigDecimal so the amount keeps exact decimal digits; for example,
 * 0.10 plus 0.20 is exactly 0.30.
 */
data class UnifiedOrderResponse(

    @param:Json(name = "computedRoundUpAmount") val computedRoundUpAmount: BigDecimal,

    @param:Json(name = "fulfillmentTicketNumber") val fulfillmentTicketNumber: String,

    @param:Json(name = "orderNumber") val orderNumber: String,

    @param:Json(name = "orderStatus") val orderStatus: UnifiedOrderResponse.OrderStatus,

    @param:Json(name = "pickupDateTime") val pickupDateTime: ZonedDateTime,

    @param:Json(name = "cart") val cart: Cart? = null,

    @param:Json(name = "deliveryTrackingUrl") val deliveryTrackingUrl: String? = null,

    @param:Json(name = "earnedPoints") val earnedPoints: Int? = null,

    @param:Json(name = "earnedPrizes") val earnedPrizes: Int? = null,

    @param:Json(name = "estimatedDeliveryTime") val estimatedDeliveryTime: ZonedDateTime? = null,

    @param:Json(name = "groupId") val groupId: UUID? = null,

    @param:Json(name = "orderCutoffTime") val orderCutoffTime: ZonedDateTime? = null,

    @param:Json(name = "pointsBalance") val pointsBalance: Int? = null,

    @param:Json(name = "pointsRedeemed") val pointsRedeemed: Int? = null
) {

    /**
    * Values: IN_PROGRESS,HOLD,COMPLETED,CANCELED,PROCESSING,FAILED
    */
    enum class OrderStatus(val value: kotlin.String) {
        @Json(name ="IN_PROGRESS") IN_PROGRESS("IN_PROGRESS"),
        @Json(name ="HOLD") HOLD("HOLD"),
        @Json(name ="COMPLETED") COMPLETED("COMPLETED"),
        @Json(name ="CANCELED") CANCELED("CANCELED"),
        @Json(name ="PROCESSING") PROCESSING("PROCESSING"),
        @Json(name ="FAILED") FAILED("FAILED")
    }
}
