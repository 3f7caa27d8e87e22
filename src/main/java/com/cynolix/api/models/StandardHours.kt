/*
 * Holds weekly hours as one optional HoursOfOperation per weekday, each bound through Moshi's
 * @Json to its matching lowercase JSON key.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * Every day defaults to null, so any subset of the seven days can be left out when constructing.
 */
data class StandardHours(
    @Json(name = "friday")
    val friday: HoursOfOperation? = null,
    @Json(name = "monday")
    val monday: HoursOfOperation? = null,
    @Json(name = "saturday")
    val saturday: HoursOfOperation? = null,
    @Json(name = "sunday")
    val sunday: HoursOfOperation? = null,
    @Json(name = "thursday")
    val thursday: HoursOfOperation? = null,
    @Json(name = "tuesday")
    val tuesday: HoursOfOperation? = null,
    @Json(name = "wednesday")
    val wednesday: HoursOfOperation? = null
)
