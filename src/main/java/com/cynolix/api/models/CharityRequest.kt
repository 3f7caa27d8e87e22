/*
 * Moshi-mapped charity request body with a required name and an optional website URL.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CharityRequest(
    @Json(name = "name") val name: String,
    @Json(name = "websiteURL") val websiteURL: String? = null
)
