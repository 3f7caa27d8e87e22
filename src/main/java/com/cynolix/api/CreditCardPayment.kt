/*
 * Immutable card payment details, with every field required and held as a string.
 */
package com.cynolix.api

data class CreditCardPayment(
    val cardholderName: String,
    val cvv: String,
    val expDate: String,
    val postalCode: String,
    val token: String,
    val type: String
)
