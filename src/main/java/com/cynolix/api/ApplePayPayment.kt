/*
 * Immutable record pairing string data, signature and version with an ApplePayHeader.
 */
package com.cynolix.api

data class ApplePayPayment(
  val data: String,
  val header: ApplePayHeader,
  val signature: String,
  val version: String
)
