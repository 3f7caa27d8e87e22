/*
 * Function0 that fetches the LastPaymentStore matching the stored qualifier each time it is
 * invoked.
 */
package com.cynolix.checkout

import android.content.ComponentCallbacks
import app.lastpayment.LastPaymentStore

class LastPaymentStoreGetter(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * The lookup starts from the ComponentCallbacks and is not cached here.
   */
  override fun invoke(): Any? = O6.a_2.a(callbacks).f(LastPaymentStore::class, qualifier, parameters)
}
