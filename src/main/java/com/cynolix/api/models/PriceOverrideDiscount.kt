/*
 * Moshi model for one discount entry that holds a BigDecimal amount, an integer quantity, a Type
 * read from its string name and an optional key.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class PriceOverrideDiscount(
    @Json(name = "amount")
    val amount: BigDecimal,
    @Json(name = "quantity")
    val quantity: Int,
    @Json(name = "type")
    val type: Type,
    @Json(name = "key")
    val key: String? = null
) {
    /**
     * Each constant's Json name equals its value, and an unknown string in the JSON makes Moshi's
     * enum adapter throw instead of mapping it.
     */
    enum class Type(val value: String) {
        @Json(name = "PERCENT_OFF")
        PERCENT_OFF(value = "PERCENT_OFF"),
        @Json(name = "DOLLAR_OFF")
        DOLLAR_OFF(value = "DOLLAR_OFF"),
        @Json(name = "FLAT_FEE")
        FLAT_FEE(value = "FLAT_FEE");
    }
}
