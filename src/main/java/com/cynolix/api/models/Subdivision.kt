/*
 * Describes one subdivision by code, name, abbreviation, category and country, all plain strings
 * that Moshi maps from matching JSON keys.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Subdivision(
  @Json(name = "abbreviation")
  val abbreviation: String,
  @Json(name = "category")
  val category: String,
  @Json(name = "code")
  val code: String,
  @Json(name = "country")
  val country: String,
  @Json(name = "name")
  val name: String
)
