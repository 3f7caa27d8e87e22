/*
 * Carries a bread count as BigDecimal, so fractional values avoid floating-point rounding.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class BreadCountsResponse(
    @Json(name = "count") val count: BigDecimal
)
