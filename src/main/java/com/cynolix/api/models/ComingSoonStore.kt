/*
 * Describes a store that has not opened yet, with its address, id, name, store number, opening
 * moment and time-zone name.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class ComingSoonStore(
    @Json(name = "address") val address: StoreAddress,
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "number") val number: String,
    @Json(name = "openDate") val openDate: ZonedDateTime,
    @Json(name = "timeZone") val timeZone: String,
)
