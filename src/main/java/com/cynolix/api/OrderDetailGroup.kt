/*
 * Immutable value holding a keyed, priced line with a quantity and an optional nested item list.
 */
package com.cynolix.api

import java.math.BigDecimal

data class OrderDetailGroup(
    val key: String,
    val name: String,
    val price: BigDecimal,
    val quantity: Int,
    val forName: String? = null,
    val items: List<OrderDetailGroupItem>? = null,
    val notes: String? = null
)
