package com.cynolix.api.models

import i3.c_2

/**
 * Every field is required, with no defaults. tipApplied is a field of its own, apart from
 * UnifiedOrderPayment.requestedTipAmount.
 */
data class UnifiedOrderPaymentResponse(

    @field:c_2("amountTendered")
    val amountTendered: java.math.BigDecimal,

    @field:c_2("changeDue")
    val changeDue: java.math.BigDecimal,

    @field:c_2("orderNumber")
    val orderNumber: kotlin.String,

    @field:c_2("orderTotal")
    val orderTotal: java.math.BigDecimal,

    @field:c_2("paymentItemNumber")
    val paymentItemNumber: kotlin.Int,

    @field:c_2("paymentRemaining")
    val paymentRemaining: java.math.BigDecimal,

    @field:c_2("tipApplied")
    val tipApplied: java.math.BigDecimal

)
