/*
 * Represents one payment against an order. The tendered amount and requested tip are BigDecimal
 * values, and they are required along with the tender type. Electronic payment details and a
 * resulting status are optional and default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UnifiedOrderPayment(

    @field:Json(name = "requestedTipAmount")
    val requestedTipAmount: java.math.BigDecimal,

    @field:Json(name = "tenderedAmount")
    val tenderedAmount: java.math.BigDecimal,

    @field:Json(name = "type")
    val type: Type,

    @field:Json(name = "electronicPaymentDetails")
    val electronicPaymentDetails: ElectronicPaymentDetails? = null,

    @field:Json(name = "paymentStatus")
    val paymentStatus: PaymentStatus? = null
) {
    /**
     *
     * Values: CASH,CREDIT_CARD,GIFT_CARD
     */
    enum class Type(val value: String) {
        @Json(name = "CASH") CASH("CASH"),
        @Json(name = "CREDIT_CARD") CREDIT_CARD("CREDIT_CARD"),
        @Json(name = "GIFT_CARD") GIFT_CARD("GIFT_CARD");
    }

    /**
     *
     * Values: COMPLETED,VOIDED,DECLINED,ERROR,INDETERMINATE,TIMEOUT_REVERSAL
     */
    enum class PaymentStatus(val value: String) {
        @Json(name = "COMPLETED") COMPLETED("COMPLETED"),
        @Json(name = "VOIDED") VOIDED("VOIDED"),
        @Json(name = "DECLINED") DECLINED("DECLINED"),
        @Json(name = "ERROR") ERROR("ERROR"),
        @Json(name = "INDETERMINATE") INDETERMINATE("INDETERMINATE"),
        @Json(name = "TIMEOUT_REVERSAL") TIMEOUT_REVERSAL("TIMEOUT_REVERSAL");
    }

}
