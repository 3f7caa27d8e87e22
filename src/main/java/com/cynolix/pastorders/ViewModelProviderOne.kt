/*
 * Produces the PastOrderDetailsViewModel for an activity through Koin, keeping it in that
 * activity's ViewModelStore, so the store, not this provider, decides whether an existing instance
 * is reused. Resolution uses the activity's Koin scope with no custom key, and forwards the
 * qualifier and parameters producer unchanged.
 */
package com.cynolix.pastorders

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pastorders.PastOrderDetailsViewModel

class ViewModelProviderOne(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
  override fun invoke(): ViewModel {
    val store: ViewModelStore = activity.viewModelStore
    // Creation extras from extrasProducer take priority; when that producer is null, the
    // activity's default extras are used instead.
    val defaultExtras =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    return resolveViewModel(
        vmClass = PastOrderDetailsViewModel::class,
        viewModelStore = store,
        key = null,
        extras = defaultExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
  }
}
