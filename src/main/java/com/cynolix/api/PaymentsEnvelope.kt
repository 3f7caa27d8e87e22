/*
 * Holds optional payments by kind, all null by default. Only gift cards take a list, so several
 * can be sent.
 */
package com.cynolix.api

data class PaymentsEnvelope(
    val applePayPayment: ApplePayPayment? = null,
    val creditCardPayment: CreditCardPayment? = null,
    val giftCardPayments: List<GiftCardPayment>? = null,
    val googlePayPayment: GooglePayPayment? = null,
    val savedPayment: SavedCreditCardPayment? = null
)
