package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Has its own Type enum, distinct from GiftCardMetaData.Type; convert between them explicitly.
 */
data class GiftCardPurchase (

    /**
     * Purchase amount
     */
    @Json(name = "amount")
    val amount: BigDecimal,

    /**
     * Card number
     */
    @Json(name = "cardNumber")
    val cardNumber: String,

    /**
     * Key for the card number
     */
    @Json(name = "key")
    val key: String,

    /**
     * Type of payment (Activation or Reload)
     */
    @Json(name = "type")
    val type: Type
) {

    /**
     * Type of payment (Activation or Reload)
     *
     * Values: ACTIVATION, RELOAD
     */
    enum class Type(val value: String) {
        @Json(name = "ACTIVATION")
        ACTIVATION("ACTIVATION"),

        @Json(name = "RELOAD")
        RELOAD("RELOAD");
    }
}
