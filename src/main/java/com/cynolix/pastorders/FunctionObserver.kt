package com.cynolix.pastorders

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Forwards observed values to a function; two observers are equal when they wrap the same function.
private class FunctionObserver(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  /**
   * Any Observer that also implements FunctionAdapter can match, not only another
   * FunctionObserver.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Observer<*> || other !is FunctionAdapter) {
      return false
    }
    return getFunctionDelegate() == other.getFunctionDelegate()
  }

  /**
   * Hashes the same delegate that equals compares, keeping equal observers consistent.
   */
  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
