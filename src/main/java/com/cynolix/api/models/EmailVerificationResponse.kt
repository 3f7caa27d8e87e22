/*
 * Moshi maps the JSON key "success" to one Boolean result.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class EmailVerificationResponse (
    @Json(name = "success")
    val success: Boolean
)
