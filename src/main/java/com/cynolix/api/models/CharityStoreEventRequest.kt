/*
 * Moshi-mapped request that links a charity event, a charity and a store by id, with optional
 * dates that default to null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class CharityStoreEventRequest(
    @Json(name = "charityEventId") val charityEventId: Int,
    @Json(name = "charityId") val charityId: Int,
    @Json(name = "storeId") val storeId: Int,
    @Json(name = "endDate") val endDate: ZonedDateTime? = null,
    @Json(name = "startDate") val startDate: ZonedDateTime? = null
)
