/*
 * Moshi-mapped wrapper around the JSON vendors array of Vendor records.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Vendors(
    @Json(name = "vendors")
    val vendors: List<Vendor>
)
