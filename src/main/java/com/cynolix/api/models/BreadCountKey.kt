/*
 * Key made of the materialId, pluId and sizeId integers, sent as the bread-count request keys.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class BreadCountKey(
    @Json(name = "materialId") val materialId: Int,
    @Json(name = "pluId") val pluId: Int,
    @Json(name = "sizeId") val sizeId: Int
)
