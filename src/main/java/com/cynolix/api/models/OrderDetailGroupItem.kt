/*
 * Names one member of an OrderDetailGroup with its size; the description is optional.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class OrderDetailGroupItem(
        @Json(name = "name")
        val name: String,
        @Json(name = "size")
        val size: String,

        @Json(name = "description")
        val description: String? = null
)
