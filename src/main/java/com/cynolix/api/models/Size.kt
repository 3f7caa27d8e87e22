/*
 * Pairs a label string with an integer sizeId, both read from JSON.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Size(@Json(name = "label") val label: String, @Json(name = "sizeId") val sizeId: Int)
