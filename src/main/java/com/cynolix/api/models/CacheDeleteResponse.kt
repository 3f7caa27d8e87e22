/*
 * Reports through a single boolean whether a cache delete succeeded.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class CacheDeleteResponse(
    @Json(name = "success") val success: Boolean
)
