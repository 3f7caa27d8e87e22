/*
 * Holds one menu item decoded from JSON by Moshi, each property bound to the JSON key of the same
 * name, with its sizes kept as MenuPluSize values.
 */
package com.cynolix.api.models

import com.cynolix.api.MenuPluSize
import com.squareup.moshi.Json

/**
 * The first six properties have no defaults, so a Kotlin-aware Moshi adapter needs them in the
 * JSON; the nullable ones become null when their keys are absent.
 */
data class MenuPlu(
  @Json(name = "canAcceptSpecialInstructions") val canAcceptSpecialInstructions: Boolean,
  @Json(name = "id") val id: Int,
  @Json(name = "isUpsell") val isUpsell: Boolean,
  @Json(name = "name") val name: String,
  @Json(name = "sizes") val sizes: List<MenuPluSize>,
  @Json(name = "slug") val slug: String,
  @Json(name = "buttonName") val buttonName: String? = null,
  @Json(name = "defaultImageUrl") val defaultImageUrl: String? = null,
  @Json(name = "defaultSize") val defaultSize: Int? = null,
  @Json(name = "description") val description: String? = null,
  @Json(name = "menuNumber") val menuNumber: String? = null,
  @Json(name = "productClassCode") val productClassCode: String? = null,
  @Json(name = "shortName") val shortName: String? = null,
  @Json(name = "story") val story: String? = null,
  @Json(name = "typeName") val typeName: String? = null,
  @Json(name = "upsellDisplayOrder") val upsellDisplayOrder: Int? = null
)
