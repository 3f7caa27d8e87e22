/*
 * Describes one store as it is decoded from JSON with Moshi, where each property's @Json name is
 * the same as its property name. The three nested enums limit ordering availability, the Elvetro
 * mode and the store status to fixed sets of strings.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Every property without a default must be in the JSON. The last five properties are nullable with
 * null defaults, so they may be left out. charityEvents is nullable but has no default.
 */
data class StoreLocation(
  @Json(name = "acceptsTips")
  val acceptsTips: Boolean,
  @Json(name = "address")
  val address: StoreAddress,
  @Json(name = "allowElvetro")
  val allowElvetro: Boolean,
  @Json(name = "allowOrdering")
  val allowOrdering: AllowOrdering,
  @Json(name = "charityEvents")
  val charityEvents: List<CharityEventProfile>?,
  @Json(name = "contactInfos")
  val contactInfos: List<ContactInfo>,
  @Json(name = "elvetroMode")
  val elvetroMode: ElvetroMode,
  @Json(name = "customerReceiptMessages")
  val customerReceiptMessages: List<String>,
  @Json(name = "groupOrderMinOrderTime")
  val groupOrderMinOrderTime: Int,
  @Json(name = "groupOrderOffset")
  val groupOrderOffset: Int,
  @Json(name = "groupOrderingEnabled")
  val groupOrderingEnabled: Boolean,
  @Json(name = "hours")
  val hours: StoreLocationCalendar,
  @Json(name = "id")
  val id: Int,
  @Json(name = "lastPickupOffset")
  val lastPickupOffset: Int,
  @Json(name = "leadTime")
  val leadTime: Int,
  @Json(name = "location")
  val location: StoreCoordinate,
  @Json(name = "maxSizeOfGroupOrder")
  val maxSizeOfGroupOrder: Int,
  @Json(name = "name")
  val name: String,
  @Json(name = "number")
  val number: String,
  @Json(name = "showDeliveryFeeOnMenuEnabled")
  val showDeliveryFeeOnMenuEnabled: Boolean,
  @Json(name = "showHours")
  val showHours: Boolean,
  @Json(name = "status")
  val status: Status,
  @Json(name = "timeZone")
  val timeZone: String,
  @Json(name = "allergenMessage")
  val allergenMessage: String? = null,
  @Json(name = "charityName")
  val charityName: String? = null,
  @Json(name = "charityUrl")
  val charityUrl: String? = null,
  @Json(name = "elvetroInstructions")
  val elvetroInstructions: String? = null,
  @Json(name = "socialData")
  val socialData: SocialData? = null
) {
  // The @Json name on each constant is the string Moshi reads and writes. value holds the same
  // string for use in code, so both must be changed together.
  enum class AllowOrdering(val value: String) {
    @Json(name = "AVAILABLE")
    AVAILABLE("AVAILABLE"),
    @Json(name = "TEMPORARILY_UNAVAILABLE")
    TEMPORARILY_UNAVAILABLE("TEMPORARILY_UNAVAILABLE"),
    @Json(name = "UNAVAILABLE")
    UNAVAILABLE("UNAVAILABLE")
  }

  // A JSON string not listed here does not map to any constant.
  enum class ElvetroMode(val value: String) {
    @Json(name = "DISABLED")
    DISABLED("DISABLED"),
    @Json(name = "CAR")
    CAR("CAR"),
    @Json(name = "WINDOW")
    WINDOW("WINDOW")
  }

  // Besides OPEN and CLOSED, there are separate states for remodeling and for stores that are not
  // yet open.
  enum class Status(val value: String) {
    @Json(name = "OPEN")
    OPEN("OPEN"),
    @Json(name = "CLOSED")
    CLOSED("CLOSED"),
    @Json(name = "CLOSED_FOR_REMODELING")
    CLOSED_FOR_REMODELING("CLOSED_FOR_REMODELING"),
    @Json(name = "COMING_SOON")
    COMING_SOON("COMING_SOON")
  }
}
