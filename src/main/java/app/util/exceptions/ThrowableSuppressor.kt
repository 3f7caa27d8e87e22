/*
 * Gives subclasses hooks they can override: one attaches a suppressed exception through
 * reflection, the other creates a random number source.
 */
package app.util.exceptions

import random.DefaultRandom
import java.lang.reflect.Method
import kotlin.random.Random

abstract class ThrowableSuppressor {
    // Suppression methods of Throwable, looked up reflectively
    private object ThrowableMethods {
        private val throwableMethods = Throwable::class.java.methods
        /**
         * If no matching method is found, the lookup gives null and addSuppressed does nothing.
         */
        val addSuppressedMethod: Method? =
            throwableMethods.find { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
        val getSuppressedMethod: Method? = throwableMethods.find { it.name == "getSuppressed" }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }
    /**
     * Each call builds a new DefaultRandom unless a subclass overrides it.
     */
    open fun createRandom(): Random = DefaultRandom()
}
