/*
 * Gson-mapped response whose only field is the JSON "success" flag.
 */
package com.cynolix.api.models

import com.google.gson.annotations.SerializedName

data class CacheRefreshResponse(
    @SerializedName("success")
    val success: Boolean
)
