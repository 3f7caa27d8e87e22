/*
 * Holds one cart group with its items, key, price and quantity, which are all required. Its tax,
 * base-price, name, notes and taxable fields are optional and default to null.
 */
package com.cynolix.api

import java.math.BigDecimal

data class CartGroup(
    val groupId: Int,
    val items: List<CartGroupItem>,
    val key: String,
    val price: BigDecimal,
    val quantity: Int,
    val additionalTaxes: BigDecimal? = null,
    val basePrice: BigDecimal? = null,
    val forName: String? = null,
    val name: String? = null,
    val notes: String? = null,
    val standardTaxes: BigDecimal? = null,
    val taxable: Boolean? = null
)
