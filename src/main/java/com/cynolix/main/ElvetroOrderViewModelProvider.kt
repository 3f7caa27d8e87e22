/*
 * Callable wrapper around a Koin ViewModel lookup for ElvetroOrderViewModel. Holding it costs
 * nothing until invoke runs, which reads the store, extras and Koin scope at that moment and hands
 * them to Koin's resolveViewModel.
 */
package com.cynolix.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.elvetro.ElvetroOrderViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ElvetroOrderViewModel through the activity's ViewModelStore, so the instance is kept
 * across configuration changes.
 */
@OptIn(KoinInternalApi::class)
class ElvetroOrderViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ElvetroOrderViewModel {
    override fun invoke(): ElvetroOrderViewModel {
        val store = activity.viewModelStore
        // A null producer, or one returning null, falls back to the activity's
        // defaultViewModelCreationExtras.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // A null key means Koin derives the store key, so invoking again with the same qualifier
        // yields the existing instance rather than a new one.
        return resolveViewModel(
            ElvetroOrderViewModel::class, store, null, extras, qualifier, scope, parameters
        )
    }
}
