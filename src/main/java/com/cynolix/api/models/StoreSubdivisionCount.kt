/*
 * Pairs a subdivision's code and name with its storeCount; StoreSubdivisionCountResponse holds a
 * list of these.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreSubdivisionCount(
  @Json(name = "storeCount")
  val storeCount: Int,
  @Json(name = "subdivisionCode")
  val subdivisionCode: String,
  @Json(name = "subdivisionName")
  val subdivisionName: String
)
