/*
 * One menu layout slot carrying an integer id, a position and two boolean flags, isEmpty and
 * isPluGroup, mapped from JSON by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreSelectionMenuLayoutItem(
  @Json(name = "id")
  val id: Int,
  @Json(name = "isEmpty")
  val isEmpty: Boolean,
  @Json(name = "isPluGroup")
  val isPluGroup: Boolean,
  @Json(name = "position")
  val position: Int
)
