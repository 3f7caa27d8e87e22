/*
 * Describes one discount by id, with netTotal, taxable and nonTaxable amounts held as BigDecimal.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class CartDiscount(
    @Json(name = "id") val id: Int,
    @Json(name = "netTotal") val netTotal: BigDecimal,
    @Json(name = "nonTaxable") val nonTaxable: BigDecimal,
    @Json(name = "taxable") val taxable: BigDecimal
)
