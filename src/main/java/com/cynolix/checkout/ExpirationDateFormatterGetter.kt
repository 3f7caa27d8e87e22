/*
 * Function0 that fetches an ExpirationDateFormatter on demand through the lookup rooted at the
 * given ComponentCallbacks.
 */
package com.cynolix.checkout

import android.content.ComponentCallbacks
import app.lastpayment.ExpirationDateFormatter

class ExpirationDateFormatterGetter(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * The class, qualifier and parameter producer go to f, and its result is returned unchanged.
   */
  override fun invoke(): Any? = O6.a_2.a(callbacks).f(ExpirationDateFormatter::class, qualifier, parameters)
}
