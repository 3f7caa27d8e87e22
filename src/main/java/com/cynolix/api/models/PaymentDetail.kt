/*
 * Describes one payment on an order: a BigDecimal amount, the payment type and payment name as
 * enums, and an optional last-four string that defaults to null. Moshi maps each property to the
 * JSON key named in its annotation.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PaymentDetail (
    @Json(name = "amount")
    val amount: java.math.BigDecimal,
    @Json(name = "orderPaymentType")
    val orderPaymentType: OrderPaymentType,
    @Json(name = "paymentName")
    val paymentName: PaymentName,
    @Json(name = "lastFour")
    val lastFour: kotlin.String? = null
) {

    enum class OrderPaymentType(val value: kotlin.String) {
        @Json(name = "CASH") CASH("CASH"),
        @Json(name = "CHECK") CHECK("CHECK"),
        @Json(name = "CREDIT_CARD") CREDIT_CARD("CREDIT_CARD"),
        @Json(name = "GIFT_CARD") GIFT_CARD("GIFT_CARD"),
        @Json(name = "HOUSE_ACCOUNT") HOUSE_ACCOUNT("HOUSE_ACCOUNT"),
        @Json(name = "THIRD_PARTY_PMT") THIRD_PARTY_PMT("THIRD_PARTY_PMT"),
        @Json(name = "CREDIT_CARD_RAPID_CONNECT") CREDIT_CARD_RAPID_CONNECT("CREDIT_CARD_RAPID_CONNECT"),
        @Json(name = "REMOTE_PMT_TERM") REMOTE_PMT_TERM("REMOTE_PMT_TERM"),
        @Json(name = "APPLE_PAY") APPLE_PAY("APPLE_PAY"),
        @Json(name = "GOOGLE_PAY") GOOGLE_PAY("GOOGLE_PAY"),
        @Json(name = "VOID") VOID("VOID"),
        @Json(name = "UNKNOWN") UNKNOWN("UNKNOWN")
    }

    /**
     * This enum is separate from OrderPaymentType, so GIFT_CARD and REMOTE_PMT_TERM exist in both
     * as distinct types.
     */
    enum class PaymentName(val value: kotlin.String) {
        @Json(name = "VISA") VISA("VISA"),
        @Json(name = "MASTERCARD") MASTERCARD("MASTERCARD"),
        @Json(name = "AMEX") AMEX("AMEX"),
        @Json(name = "DISCOVER") DISCOVER("DISCOVER"),
        @Json(name = "HOUSE") HOUSE("HOUSE"),
        @Json(name = "CHARGE") CHARGE("CHARGE"),
        @Json(name = "DINERS_CLUB") DINERS_CLUB("DINERS_CLUB"),
        @Json(name = "GIFT_CARD") GIFT_CARD("GIFT_CARD"),
        @Json(name = "JCB") JCB("JCB"),
        @Json(name = "CARTE_BLANCHE") CARTE_BLANCHE("CARTE_BLANCHE"),
        @Json(name = "OTHER") OTHER("OTHER"),
        @Json(name = "REMOTE_PMT_TERM") REMOTE_PMT_TERM("REMOTE_PMT_TERM")
    }

}
