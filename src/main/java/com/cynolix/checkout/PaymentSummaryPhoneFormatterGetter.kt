/*
 * Resolves a PhoneFormatter on demand through the container returned by koinComponent.getKoin().
 */
package com.cynolix.checkout

import app.api.PhoneFormatter

class PaymentSummaryPhoneFormatterGetter(
  private val koinComponent: R6.a_2,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * The stored qualifier and parameter producer go straight to f.
   */
  override fun invoke(): Any? = koinComponent.getKoin().e().e().f(PhoneFormatter::class, qualifier, parameters)
}
