/*
 * Groups a list of CharitySummary entries with the code and name of a store-state subdivision,
 * each field bound to its JSON key through Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SubdivisionCharitySummary(
  @Json(name = "charities")
  val charities: List<CharitySummary>,
  @Json(name = "storeStateSubdivisionCode")
  val storeStateSubdivisionCode: String,
  @Json(name = "storeStateSubdivisionName")
  val storeStateSubdivisionName: String
)
