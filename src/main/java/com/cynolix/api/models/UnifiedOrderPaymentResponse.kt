/*
 * Reports an order's money totals after one payment as BigDecimal values, together with the order
 * number and an integer payment item number. No field is nullable or has a default, so every value
 * must be supplied when an instance is built.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class UnifiedOrderPaymentResponse(

    @field:Json(name = "amountTendered")
    val amountTendered: java.math.BigDecimal,

    @field:Json(name = "changeDue")
    val changeDue: java.math.BigDecimal,

    @field:Json(name = "orderNumber")
    val orderNumber: kotlin.String,

    @field:Json(name = "orderTotal")
    val orderTotal: java.math.BigDecimal,

    @field:Json(name = "paymentItemNumber")
    val paymentItemNumber: kotlin.Int,

    @field:Json(name = "paymentRemaining")
    val paymentRemaining: java.math.BigDecimal,

    @field:Json(name = "tipApplied")
    val tipApplied: java.math.BigDecimal

)
