/*
 * Holds saved card details, including expiration date and ZIP code, all as non-null strings.
 */
package com.cynolix.api

data class SavedPayment(
    val cardLastFour: String,
    val cardType: String,
    val expirationDate: String,
    val externalId: String,
    val nameOnCard: String,
    val zipCode: String) {
}
