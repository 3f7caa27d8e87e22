/*
 * Immutable order session state; storeTitle defaults to null and isExpired to false.
 */
package com.cynolix.ordersession

import androidx.annotation.Keep

@Keep
data class OrderSession(
  val isActive: Boolean,
  val orderType: OrderType,
  val address: String,
  val storeId: Int,
  val storeTitle: String? = null,
  val isExpired: Boolean = false
)
