/*
 * Moshi JSON shape with three required fields: a password, an SMS code and a pending customer's
 * UUID.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

import java.util.UUID

data class CustomerVerification (
    @Json(name = "password")
    val password: kotlin.String,
    @Json(name = "pendingCustomerId")
    val pendingCustomerId: UUID,
    @Json(name = "smsCode")
    val smsCode: kotlin.String
)
