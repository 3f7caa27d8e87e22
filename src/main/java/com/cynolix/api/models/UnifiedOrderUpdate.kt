/*
 * Describes a status change for one order session as JSON: only the session id and status are
 * required, and the event list and third-party reference default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UnifiedOrderUpdate(

    @param:Json(name = "orderSessionId") val orderSessionId: String,

    @param:Json(name = "orderStatus") val orderStatus: UnifiedOrderUpdate.OrderStatus,

    @param:Json(name = "protectedFunctionEvents") val protectedFunctionEvents: List<ProtectedFunctionEvent>? = null,

    @param:Json(name = "thirdPartyReferenceNumber") val thirdPartyReferenceNumber: String? = null
) {

    /**
    * Values: IN_PROGRESS,HOLD,COMPLETED,CANCELED,PROCESSING,FAILED
    */
    enum class OrderStatus(val value: kotlin.String) {
        /**
         * This is a separate type from UnifiedOrderResponse.OrderStatus despite the equal names,
         * so converting between them goes through name or value.
         */
        @Json(name ="IN_PROGRESS") IN_PROGRESS("IN_PROGRESS"),
        @Json(name ="HOLD") HOLD("HOLD"),
        @Json(name ="COMPLETED") COMPLETED("COMPLETED"),
        @Json(name ="CANCELED") CANCELED("CANCELED"),
        @Json(name ="PROCESSING") PROCESSING("PROCESSING"),
        @Json(name ="FAILED") FAILED("FAILED")
    }
}
