/*
 * Moshi adapter that parses and writes LocalTime as ISO-8601 text; a malformed string throws and
 * fails the read.
 */
package com.cynolix.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalTime

class LocalTimeAdapter {

    @FromJson
    fun fromJson(localTime: String): LocalTime = LocalTime.parse(localTime)

    @ToJson
    fun toJson(localTime: LocalTime): String = localTime.toString()

}
