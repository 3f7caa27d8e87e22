/*
 * Moshi model pairing a correlation UUID with a list of metric strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.util.UUID

data class Heartbeat(
    @Json(name = "correlationId")
    val correlationId: UUID,
    @Json(name = "metrics")
    val metrics: List<String>,
)
