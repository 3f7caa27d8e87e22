/*
 * Moshi-mapped header that holds an ephemeral public key, a public key hash and a transaction id,
 * all as strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ApplePayHeader(
    @Json(name = "ephemeralPublicKey") val ephemeralPublicKey: String,
    @Json(name = "publicKeyHash") val publicKeyHash: String,
    @Json(name = "transactionId") val transactionId: String
)
