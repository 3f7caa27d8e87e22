/*
 * Describes a stored card as Moshi reads it, where every field is a non-null String, so a missing
 * or null key fails parsing.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SavedPayment(
    @Json(name = "cardLastFour") val cardLastFour: String,
    @Json(name = "cardType") val cardType: String,
    @Json(name = "expirationDate") val expirationDate: String,
    @Json(name = "externalId") val externalId: String,
    @Json(name = "nameOnCard") val nameOnCard: String,
    @Json(name = "zipCode") val zipCode: String
)
