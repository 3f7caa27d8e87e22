/*
 * Moshi maps the JSON key "amount" to an exact BigDecimal value.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class GiftCard (
    @Json(name = "amount")
    val amount: BigDecimal
)
