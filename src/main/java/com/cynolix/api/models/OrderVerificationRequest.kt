/*
 * Request body whose single order session ID Moshi maps to JSON.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class OrderVerificationRequest (
    @Json(name = "orderSessionId")
    val orderSessionId: kotlin.String
)
