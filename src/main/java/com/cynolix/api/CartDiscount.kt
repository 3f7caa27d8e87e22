/*
 * Discount amounts, split taxable and non-taxable, with net total; id optional.
 */
package com.cynolix.api

import java.math.BigDecimal

data class CartDiscount(
  val taxable: BigDecimal,
  val nonTaxable: BigDecimal,
  val netTotal: BigDecimal,
  val id: Int? = null,
)
