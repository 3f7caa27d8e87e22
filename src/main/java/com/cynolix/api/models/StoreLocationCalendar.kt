/*
 * Pairs a location's standard hours with its list of schedule exceptions, read from JSON by Moshi.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class StoreLocationCalendar(
  @Json(name = "exceptions")
  val exceptions: List<OperationSchedule>,
  @Json(name = "standard")
  val standard: StandardHours
)
