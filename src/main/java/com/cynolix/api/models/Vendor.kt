/*
 * Moshi-mapped vendor record with its display order, name, whether it remits tax, and vendorId.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Vendor(
    @Json(name = "displayOrder")
    val displayOrder: Int,

    @Json(name = "name")
    val name: String,

    @Json(name = "remitsTax")
    val remitsTax: Boolean,

    @Json(name = "vendorId")
    val vendorId: Int
)
