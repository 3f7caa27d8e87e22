/*
 * Describes a customer awaiting confirmation, identified by a pendingCustomerId UUID; all four
 * fields are non-null and have no defaults.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.util.UUID

data class PendingCustomer(

    @Json(name="email")
    val email: String,

    @Json(name="loyaltyPhone")
    val loyaltyPhone: String,

    @Json(name="name")
    val name: String,

    @Json(name="pendingCustomerId")
    val pendingCustomerId: UUID
)
