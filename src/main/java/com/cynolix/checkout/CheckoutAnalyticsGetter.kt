/*
 * Function0 that resolves a CheckoutAnalytics instance on demand from the given
 * ComponentCallbacks.
 */
package com.cynolix.checkout

import android.content.ComponentCallbacks

class CheckoutAnalyticsGetter(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * Each call repeats the lookup, and no result is kept here.
   */
  override fun invoke(): Any? = O6.a_2.a(callbacks).f(CheckoutAnalytics::class, qualifier, parameters)
}
