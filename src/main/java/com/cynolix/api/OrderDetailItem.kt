/*
 * Immutable keyed, priced line with a quantity and a size; the trailing text fields default to
 * null.
 */
package com.cynolix.api

import java.math.BigDecimal

data class OrderDetailItem(
    val key: String,
    val name: String,
    val price: BigDecimal,
    val quantity: Int,
    val size: String,
    val description: String? = null,
    val forName: String? = null,
    val notes: String? = null
)
