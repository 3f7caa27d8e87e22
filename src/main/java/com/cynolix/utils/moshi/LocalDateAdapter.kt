/*
 * Moshi adapter that parses and writes LocalDate as ISO-8601 text; a malformed string throws and
 * fails the read.
 */
package com.cynolix.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

class LocalDateAdapter {

    @FromJson
    fun fromJson(localDate: String): LocalDate = LocalDate.parse(localDate)

    @ToJson
    fun toJson(localDate: LocalDate): String = localDate.toString()

}
