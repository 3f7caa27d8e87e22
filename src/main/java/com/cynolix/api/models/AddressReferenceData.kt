/*
 * Moshi-mapped pair of country and subdivision lists, both non-null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class AddressReferenceData(
    @Json(name = "countries") val countries: List<Country>,
    @Json(name = "subdivisions") val subdivisions: List<Subdivision>
)
