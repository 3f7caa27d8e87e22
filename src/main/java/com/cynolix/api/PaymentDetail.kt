/*
 * Models one payment on an order: a BigDecimal amount, the payment type and the payment name from
 * the nested enums, and a nullable lastFour string that is null when the caller leaves it out.
 */
package com.cynolix.api

import java.math.BigDecimal

data class PaymentDetail(
    val amount: BigDecimal,
    val orderPaymentType: OrderPaymentType,
    val paymentName: PaymentName,
    val lastFour: String? = null
) {
    /**
     * Each constant's value string is the same as its constant name, so value and name give the
     * same text.
     */
    enum class OrderPaymentType(val value: String) {
        CASH("CASH"),
        CHECK("CHECK"),
        CREDIT_CARD("CREDIT_CARD"),
        GIFT_CARD("GIFT_CARD"),
        HOUSE_ACCOUNT("HOUSE_ACCOUNT"),
        THIRD_PARTY_PMT("THIRD_PARTY_PMT"),
        CREDIT_CARD_RAPID_CONNECT("CREDIT_CARD_RAPID_CONNECT"),
        REMOTE_PMT_TERM("REMOTE_PMT_TERM"),
        APPLE_PAY("APPLE_PAY"),
        GOOGLE_PAY("GOOGLE_PAY"),
        VOID("VOID"),
        UNKNOWN("UNKNOWN");
    }

    /**
     * Values here also match their constant names. GIFT_CARD and REMOTE_PMT_TERM also appear in
     * OrderPaymentType, but the two enums are separate types.
     */
    enum class PaymentName(val value: String) {
        VISA("VISA"),
        MASTERCARD("MASTERCARD"),
        AMEX("AMEX"),
        DISCOVER("DISCOVER"),
        HOUSE("HOUSE"),
        CHARGE("CHARGE"),
        DINERS_CLUB("DINERS_CLUB"),
        GIFT_CARD("GIFT_CARD"),
        JCB("JCB"),
        CARTE_BLANCHE("CARTE_BLANCHE"),
        OTHER("OTHER"),
        REMOTE_PMT_TERM("REMOTE_PMT_TERM");
    }
}
