/*
 * Moshi-mapped prize record pairing an id with its point value.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class Prize(@Json(name = "id") val id: Long, @Json(name = "pointValue") val pointValue: Int)
