/*
 * Groups the menu layout's categories with two integer ID lists, disabledPluIds and
 * disabledPluGroupIds, each bound to the JSON key of the same name.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreSelectionMenuLayout(
  @Json(name = "categories")
  val categories: List<StoreSelectionCategory>,
  @Json(name = "disabledPluGroupIds")
  val disabledPluGroupIds: List<Int>,
  @Json(name = "disabledPluIds")
  val disabledPluIds: List<Int>
)
