/*
 * Describes a saved offer that Moshi reads, with its code, title, a status from a fixed set and an
 * optional description.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SavedOffer(
        @Json(name = "code") val code: String,
        @Json(name = "status") val status: Status,
        @Json(name = "title") val title: String,
        @Json(name = "description") val description: String? = null
) {
  /**
   * Each constant maps to the JSON string equal to its name, and value repeats that text, so
   * UNKNOWN is matched only by the literal "UNKNOWN".
   */
  enum class Status(val value: String) {
    @Json(name = "AVAILABLE") AVAILABLE("AVAILABLE"),
    @Json(name = "EXPIRED") EXPIRED("EXPIRED"),
    @Json(name = "REDEEMED") REDEEMED("REDEEMED"),
    @Json(name = "INACTIVE") INACTIVE("INACTIVE"),
    @Json(name = "UNKNOWN") UNKNOWN("UNKNOWN")
  }
}
