/*
 * Immutable grouped addition holding cart items; forName and notes default to null.
 */
package com.cynolix.api

data class AdditionGroup(
  val groupId: Int,
  val items: List<CartGroupItem>,
  val key: String,
  val quantity: Int,
  val forName: String? = null,
  val notes: String? = null
)
