/*
 * Carries a JSON message: numeric id, title and details, all non-null.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class OperationalMessage(
        @Json(name = "details")
        val details: String,
        @Json(name = "id")
        val id: Int,
        @Json(name = "title")
        val title: String
)
