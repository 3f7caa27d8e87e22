/*
 * Immutable month and day pair stored as plain Ints with no range checks.
 */
package com.cynolix.api

data class BirthMonthAndDay(
  val day: Int,
  val month: Int
)
