/*
 * Supplies RoundUpPreferences on demand by handing their class, the qualifier and the parameters
 * to O6.a_2.a(callbacks).f.
 */
package com.cynolix.checkout

import android.content.ComponentCallbacks
import app.charity.RoundUpPreferences

class RoundUpPreferencesGetter(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Z6.a_2?,
  private val parameters: Function0<Any?>?
) : Function0<Any?> {
  /**
   * Each call performs the lookup again.
   */
  override fun invoke(): Any? = O6.a_2.a(callbacks).f(RoundUpPreferences::class, qualifier, parameters)
}
