/*
 * Wraps the list of per-subdivision charity summaries under the JSON key charitySummaries.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CharitySummaries(
    @Json(name = "charitySummaries") val charitySummaries: List<SubdivisionCharitySummary>,
)
