package com.cynolix.api.models

import i3.JsonName

/**
 * Every field defaults to null, so CustomerProfilePatch() with no arguments is valid.
 */
data class CustomerProfilePatch(
    @JsonName("birthday") val birthday: BirthMonthAndDay? = null,
    @JsonName("email") val email: String? = null,
    @JsonName("emailClubStatusId") val emailClubStatusId: Int? = null,
    @JsonName("favoriteStoreNumber") val favoriteStoreNumber: String? = null,
    @JsonName("name") val name: String? = null,
    @JsonName("textProgramStatusId") val textProgramStatusId: Int? = null,
)
