/*
 * Immutable holder of three required, non-null string header fields.
 */
package com.cynolix.api

data class ApplePayHeader(
  val ephemeralPublicKey: String,
  val publicKeyHash: String,
  val transactionId: String
)
