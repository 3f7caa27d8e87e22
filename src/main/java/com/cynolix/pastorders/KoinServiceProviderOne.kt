/*
 * Resolves a PhoneFormatter from the Koin scope of the given ComponentCallbacks on every invoke
 * call, forwarding the optional qualifier and parameters producer unchanged.
 */
package com.cynolix.pastorders

import android.content.ComponentCallbacks
import app.api.PhoneFormatter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinServiceProviderOne(
  private val koinCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> PhoneFormatter {
  override fun invoke(): PhoneFormatter =
      koinCallbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
