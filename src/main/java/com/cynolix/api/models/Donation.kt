/*
 * Donation model for Moshi with a BigDecimal amount, a required type and a nullable source that
 * defaults to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class Donation (
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "type") val type: Type,
    @Json(name = "source") val source: Source? = null
) {
    /**
     * Source has a single constant, so any non-null source is CFT.
     */
    enum class Source(val value: String) {
        @Json(name = "CFT") CFT("CFT")
    }

    enum class Type(val value: String) {
        @Json(name = "ROUND_UP") ROUND_UP("ROUND_UP"),
        @Json(name = "DOLLAR_AMOUNT") DOLLAR_AMOUNT("DOLLAR_AMOUNT"),
        @Json(name = "OTHER") OTHER("OTHER")
    }
}
