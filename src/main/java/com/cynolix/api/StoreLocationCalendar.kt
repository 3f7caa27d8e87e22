/*
 * Pairs a location's standard hours with a list of exception schedules.
 */
package com.cynolix.api

data class StoreLocationCalendar(val exceptions: List<OperationSchedule>, val standard: StandardHours)
