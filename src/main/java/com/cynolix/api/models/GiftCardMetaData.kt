package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * An unknown type string makes parsing fail.
 */
data class GiftCardMetaData (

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
