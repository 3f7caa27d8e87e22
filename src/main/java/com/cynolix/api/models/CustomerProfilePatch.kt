/*
 * Every field defaults to null, so an instance can carry any subset of profile fields; Moshi skips
 * null properties when writing unless serializeNulls is enabled.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CustomerProfilePatch(
    @Json(name = "birthday") val birthday: BirthMonthAndDay? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "emailClubStatusId") val emailClubStatusId: Int? = null,
    @Json(name = "favoriteStoreNumber") val favoriteStoreNumber: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "textProgramStatusId") val textProgramStatusId: Int? = null,
)
