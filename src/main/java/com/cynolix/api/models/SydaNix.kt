package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * A missing "sydaNix" key fails parsing instead of giving an empty list.
 */
data class SydaNix(
  @Json(name = "sydaNix") val sydaNix: List<SavedOffer>
)
