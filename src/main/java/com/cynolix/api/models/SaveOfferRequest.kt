/*
 * Carries an offer code and a time zone, and the store id is null unless given.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class SaveOfferRequest(
  @Json(name = "offerCode") val offerCode: String,
  @Json(name = "timeZone") val timeZone: String,
  @Json(name = "storeId") val storeId: Int? = null
)
