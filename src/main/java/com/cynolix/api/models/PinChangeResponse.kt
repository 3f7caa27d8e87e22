/*
 * Moshi model that holds a single non-null requestId string.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PinChangeResponse (
    @Json(name = "requestId")
    val requestId: String
)
