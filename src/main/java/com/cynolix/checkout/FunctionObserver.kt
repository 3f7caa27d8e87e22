package com.cynolix.checkout

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Forwards each observed value to the wrapped function; two adapters are equal when they wrap the same function.
internal class FunctionObserver(private val function: Function1<Any?, Any?>) : Observer<Any?>,
  FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function
  override fun onChanged(value: Any?) {
    function(value)
  }
  /**
   * Any Observer that is also a FunctionAdapter with the same delegate counts as equal, whatever
   * its concrete class.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Observer<*> || other !is FunctionAdapter)
      return false
    return getFunctionDelegate() == other.getFunctionDelegate()
  }
  /**
   * Hash follows the delegate, keeping it consistent with equals.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
