/*
 * Moshi adapter that parses and writes MonthDay in its --MM-dd text form; malformed input throws.
 */
package com.cynolix.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.MonthDay

class MonthDayAdapter {

    @FromJson
    fun fromJson(monthDay: String): MonthDay = MonthDay.parse(monthDay)

    @ToJson
    fun toJson(monthDay: MonthDay): String = monthDay.toString()

}
