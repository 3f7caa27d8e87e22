/*
 * Moshi-mapped record of an employee id, a ZonedDateTime timestamp and an action Type.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class ProtectedFunctionEvent(
    @Json(name = "employeeId") val employeeId: Int,
    @Json(name = "timestamp") val timestamp: ZonedDateTime,
    @Json(name = "type") val type: Type,
) {
    enum class Type(val value: String) {
        @Json(name = "CANCELED_ORDER")
        CANCELED_ORDER("CANCELED_ORDER"),

        @Json(name = "REFUNDED_ORDER")
        REFUNDED_ORDER("REFUNDED_ORDER"),

        @Json(name = "ADJUSTED_PRICE")
        ADJUSTED_PRICE("ADJUSTED_PRICE"),

        @Json(name = "OVERRODE_QR_CODE")
        OVERRODE_QR_CODE("OVERRODE_QR_CODE"),

        @Json(name = "ENTERED_THIRD_PARTY_ORDER")
        ENTERED_THIRD_PARTY_ORDER("ENTERED_THIRD_PARTY_ORDER");
    }
}
