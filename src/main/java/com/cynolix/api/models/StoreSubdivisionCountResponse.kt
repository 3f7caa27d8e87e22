/*
 * Wraps the StoreSubdivisionCount entries found under the JSON key storeSubdivisionCounts.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreSubdivisionCountResponse(
  @Json(name = "storeSubdivisionCounts")
  val storeSubdivisionCounts: List<StoreSubdivisionCount>
)
