/*
 * Carries cardholder name, expiry, postal code, token and type, each as a non-null string.
 */
package com.cynolix.api

data class SavedPaymentRequest(
        val cardholderName: String,
        val expDate: String,
        val postalCode: String,
        val token: String,
        val type: String)
