/*
 * Function0 that resolves a PhoneFormatter on each invoke, starting from the given
 * ComponentCallbacks.
 */
package com.cynolix.checkout

import android.content.ComponentCallbacks
import app.api.PhoneFormatter

class PhoneFormatterGetter(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * The qualifier may be null, and it is forwarded unchanged with the parameters.
   */
  override fun invoke(): Any? = O6.a_2.a(callbacks).f(PhoneFormatter::class, qualifier, parameters)
}
