/*
 * Immutable added item keyed by pluId and sizeId; forName and notes default to null.
 */
package com.cynolix.api

data class AdditionItem(
  val ingredients: List<Int>,
  val key: String,
  val pluId: Int,
  val quantity: Int,
  val sizeId: Int,
  val forName: String? = null,
  val notes: String? = null
)
