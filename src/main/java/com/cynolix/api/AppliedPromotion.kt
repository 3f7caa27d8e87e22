/*
 * Immutable promotion record whose BigDecimal amount keeps exact decimals; amount and description
 * may be null.
 */
package com.cynolix.api

import java.math.BigDecimal

data class AppliedPromotion(
  val code: String,
  val key: String,
  val showInCheckout: Boolean,
  val title: String,
  val amount: BigDecimal? = null,
  val description: String? = null
)
