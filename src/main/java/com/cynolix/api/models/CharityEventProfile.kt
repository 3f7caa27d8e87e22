/*
 * Moshi-mapped charity event with a name, a start time, a kind and an optional end that defaults
 * to null; Moshi has no built-in ZonedDateTime adapter, so one must be registered.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.time.ZonedDateTime

data class CharityEventProfile(
    @Json(name = "name") val name: String,
    @Json(name = "start") val start: ZonedDateTime,
    @Json(name = "type") val type: Type,
    @Json(name = "end") val end: ZonedDateTime? = null
) {
    enum class Type(val value: String) {
        @Json(name = "DAY_OF_GIVING") DAY_OF_GIVING("DAY_OF_GIVING"),
        @Json(name = "MONTH_OF_GIVING") MONTH_OF_GIVING("MONTH_OF_GIVING"),
        @Json(name = "STORE_EVENT") STORE_EVENT("STORE_EVENT"),
        @Json(name = "OTHER") OTHER("OTHER");
    }
}
