package com.cynolix.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards each value to [function]. Two instances are equal when they wrap an equal function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its delegate equals
     * function; hashCode follows function, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val otherObserver = other as? Observer<T> ?: return false
        if (otherObserver !is FunctionAdapter) return false
        return function == otherObserver.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
