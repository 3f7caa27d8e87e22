/*
 * Wraps the list of store locations found under the JSON key storeLocations.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreLocations(
  @Json(name = "storeLocations")
  val storeLocations: List<StoreLocation>
)
