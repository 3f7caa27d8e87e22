/*
 * Resolves a PaymentState instance on each invoke through the lookup rooted at the
 * ComponentCallbacks.
 */
package com.cynolix.checkout

import android.content.ComponentCallbacks
import app.checkout.PaymentState

class PaymentStateGetter(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * The qualifier and parameters are forwarded unchanged, and no result is kept.
   */
  override fun invoke(): Any? = O6.a_2.a(callbacks).f(PaymentState::class, qualifier, parameters)
}
