/*
 * Subclasses Y6.a_2, seeding it with a mutable copy of the provider's e() list, or an empty list,
 * and answers d for G_2 from the extras.
 */
package app.viewmodel2

import androidx.lifecycle.G_2
import androidx.lifecycle.J_2
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
  parametersProvider: (() -> Y6.a_2)?,
  private val extras: U.a_2
) : Y6.a_2(parametersProvider?.invoke()?.e()?.toMutableList() ?: mutableListOf()) {

  override fun <T : Any> d(clazz: KClass<*>): T =
    when (clazz) {
      G_2::class -> J_2.a(extras) as T
      else -> super.d(clazz)
    }
}
