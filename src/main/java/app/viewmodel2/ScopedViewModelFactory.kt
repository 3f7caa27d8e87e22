/*
 * Creates view models through scope.k, using the class, qualifier and parameter provider fixed at
 * construction.
 */
package app.viewmodel2

import androidx.lifecycle.O_2
import androidx.lifecycle.S_2
import kotlin.reflect.KClass

class ScopedViewModelFactory(
  private val viewModelClass: KClass<*>,
  private val scope: b7.b_2,
  private val qualifier: Z6.a_2?,
  private val parametersProvider: (() -> Y6.a_2)?
) : S_2.c_2 {

  override fun <T : O_2> create(
    modelClass: KClass<T>,
    extras: U.a_2
  ): T {
    // A fresh SavedStateViewModelFactory per call binds these extras, so each creation sees only
    // its own extras.
    val paramHolder = SavedStateViewModelFactory(parametersProvider, extras)
    @Suppress("UNCHECKED_CAST")
    return scope.k(viewModelClass, qualifier, paramHolder) as T
  }
}
