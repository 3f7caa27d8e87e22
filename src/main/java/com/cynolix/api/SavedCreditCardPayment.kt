/*
 * Pairs a saved payment id with a CVV; both are non-null strings.
 */
package com.cynolix.api

data class SavedCreditCardPayment(
        val cvv: String,
        val savedPaymentId: String
)
