package com.cynolix.api.models

import i3.c_2

/**
 * Both amounts are required BigDecimal values; electronicPaymentDetails and paymentStatus default
 * to null.
 */
data class UnifiedOrderPayment(

    @field:c_2("requestedTipAmount")
    val requestedTipAmount: java.math.BigDecimal,

    @field:c_2("tenderedAmount")
    val tenderedAmount: java.math.BigDecimal,

    @field:c_2("type")
    val type: Type,

    @field:c_2("electronicPaymentDetails")
    val electronicPaymentDetails: ElectronicPaymentDetails? = null,

    @field:c_2("paymentStatus")
    val paymentStatus: PaymentStatus? = null
) {
    /**
     *
     * Values: CASH,CREDIT_CARD,GIFT_CARD
     */
    enum class Type(val value: String) {
        @c_2("CASH") CASH("CASH"),
        @c_2("CREDIT_CARD") CREDIT_CARD("CREDIT_CARD"),
        @c_2("GIFT_CARD") GIFT_CARD("GIFT_CARD");
    }

    /**
     *
     * Values: COMPLETED,VOIDED,DECLINED,ERROR,INDETERMINATE,TIMEOUT_REVERSAL
     */
    enum class PaymentStatus(val value: String) {
        /**
         * Each constant's annotation string and value hold the same wire text; keep them equal
         * when adding a status.
         */
        @c_2("COMPLETED") COMPLETED("COMPLETED"),
        @c_2("VOIDED") VOIDED("VOIDED"),
        @c_2("DECLINED") DECLINED("DECLINED"),
        @c_2("ERROR") ERROR("ERROR"),
        @c_2("INDETERMINATE") INDETERMINATE("INDETERMINATE"),
        @c_2("TIMEOUT_REVERSAL") TIMEOUT_REVERSAL("TIMEOUT_REVERSAL");
    }

}
