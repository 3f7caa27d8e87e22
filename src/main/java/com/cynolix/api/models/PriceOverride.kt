/*
 * Moshi wrapper around a list of PriceOverrideDiscount entries, which may be empty.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class PriceOverride(
    @Json(name = "discounts")
    val discounts: List<PriceOverrideDiscount>
)
