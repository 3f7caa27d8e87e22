/*
 * Gets a view model from a store through a ScopedViewModelFactory, choosing the provider key with
 * resolveKey.
 */
package app.viewmodel

import Z6.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.uuid.UuidKeys
import app.viewmodel2.ScopedViewModelFactory
import b7.b_2
import kotlin.reflect.KClass

// An explicit key wins; otherwise the qualifier's value, suffixed with the class key when there is one.
fun resolveKey(qualifier: a_2?, key: String?, resolvedKey: String?): String? {
    // Example: key "k" gives "k". With no key and qualifier value "q", the result is "q_abc" when
    // resolvedKey is "abc" and "q" when it is null. With no key and no qualifier, the result is
    // null.
    return key ?: qualifier?.let { "${it.value}${if (resolvedKey == null) "" else "_$resolvedKey"}" }
}

fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: a_2? = null,
    scope: b_2,
    parametersProvider: (() -> Any)? = null
): T {
    val factory = ScopedViewModelFactory(vmClass, scope, qualifier, parametersProvider)
    val provider = ViewModelProvider.create(viewModelStore, factory, extras)
    val resolvedKey = resolveKey(qualifier, key, UuidKeys.generateKey(vmClass))
    // A null key occurs only when there is neither a key nor a qualifier; the provider then uses
    // its default key for the class.
    return if (resolvedKey != null) {
        provider[resolvedKey, vmClass]
    } else {
        provider.get(vmClass)
    }
}
