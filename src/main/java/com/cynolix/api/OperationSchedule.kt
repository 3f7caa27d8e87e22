/*
 * Immutable schedule entry for a day; hours defaults to null.
 */
package com.cynolix.api

data class OperationSchedule(
    val day: String,
    val note: String,
    val hours: HoursOfOperation? = null
)
