/*
 * Holds one menu category's slug and its layout items, mapped from JSON by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreSelectionCategory(
  @Json(name = "items")
  val items: List<StoreSelectionMenuLayoutItem>,
  @Json(name = "slug")
  val slug: String
)
