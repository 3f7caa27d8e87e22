/*
 * Moshi-mapped customer profile patch in which only removeBirthday must be set.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PublicCustomerProfilePatch(
    @Json(name = "removeBirthday") val removeBirthday: Boolean,
    @Json(name = "birthMonthAndDay") val birthMonthAndDay: BirthMonthAndDay? = null,
    @Json(name = "emailClubStatusId") val emailClubStatusId: Int? = null,
    @Json(name = "favoriteStoreNumber") val favoriteStoreNumber: String? = null,
    @Json(name = "name") val name: String? = null,
)
