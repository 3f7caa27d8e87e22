/*
 * Immutable pair of country and subdivision lists, compared by value as a data class.
 */
package com.cynolix.api

data class AddressReferenceData(
  val countries: List<Country>,
  val subdivisions: List<Subdivision>
)
