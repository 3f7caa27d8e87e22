/*
 * Pairs a phone number with the UUID of its pending verification.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.util.UUID

data class PendingPhone(

    @Json(name="pendingPhoneId")
    val pendingPhoneId: UUID,

    @Json(name="phone")
    val phone: String
)
