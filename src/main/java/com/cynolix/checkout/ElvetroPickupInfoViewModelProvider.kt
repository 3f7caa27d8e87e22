/*
 * Obtains an ElvetroPickupInfoViewModel for a ComponentActivity. Each invoke gathers the
 * activity's ViewModelStore, the creation extras and the root from O6.a_2.a, then passes them with
 * the qualifier and parameters to h7.a_2.c.
 */
package com.cynolix.checkout

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.elvetro.ElvetroPickupInfoViewModel

class ElvetroPickupInfoViewModelProvider(
  private val activity: ComponentActivity,
  private val qualifier: Z6.a_2?,
  private val extrasProducer: Function0<CreationExtras?>?,
  private val parameters: Function0<Any?>?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
        val thisScope = activity.viewModelStore
        // When extrasProducer is null or yields null, defaultViewModelCreationExtras from the
        // activity is used instead.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val globalScope = O6.a_2.a(this.activity)
        return h7.a_2.c(ElvetroPickupInfoViewModel::class, thisScope, null, extras, qualifier, globalScope, parameters)
  }
}
