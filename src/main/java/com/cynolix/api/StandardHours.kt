/*
 * Keeps one optional hours entry for each of the seven weekdays, and any day defaults to null when
 * omitted.
 */
package com.cynolix.api

data class StandardHours(
    val monday: HoursOfOperation? = null,
    val tuesday: HoursOfOperation? = null,
    val wednesday: HoursOfOperation? = null,
    val thursday: HoursOfOperation? = null,
    val friday: HoursOfOperation? = null,
    val saturday: HoursOfOperation? = null,
    val sunday: HoursOfOperation? = null
)
