/*
 * Credits for one project with its developers and licenses; description, version, url and year may
 * be null.
 */
package com.cynolix.oss

import androidx.annotation.Keep

@Keep
data class Attribution(
  val project: String,
  val description: String?,
  val version: String?,
  val developers: List<String>,
  val url: String?,
  val year: String?,
  val licenses: List<License>
)
