/*
 * Moshi adapter between ZonedDateTime and text.
 */
package com.cynolix.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZonedDateTime

/**
 * ISO-8601 text, e.g. "2024-05-01T12:30:00-04:00".
 */
class ZonedDateTimeAdapter {

    @FromJson
    fun fromJson(zonedDateTime: String): ZonedDateTime = ZonedDateTime.parse(zonedDateTime)

    /**
     * For a region zone, toString appends its id in brackets, e.g. "-04:00[America/New_York]", and
     * parse accepts that form back.
     */
    @ToJson
    fun toJson(zonedDateTime: ZonedDateTime): String = zonedDateTime.toString()

}
