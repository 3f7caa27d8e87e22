/*
 * Obtains a GiftCardViewModel for a ComponentActivity. It passes the activity's ViewModelStore,
 * creation extras, qualifier, parameters and the O6.a_2.a root to h7.a_2.c, and returns that
 * call's result.
 */
package com.cynolix.checkout

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.giftcards.GiftCardViewModel

class GiftCardViewModelProvider(
  private val activity: ComponentActivity,
  private val qualifier: Z6.a_2?,
  private val extrasProducer: Function0<CreationExtras?>?,
  private val parameters: Function0<Any?>?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
        val thisScope = activity.viewModelStore
        // The extras come from the producer when it gives a value, otherwise from the activity's
        // defaultViewModelCreationExtras.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val globalScope = O6.a_2.a(this.activity)
        return h7.a_2.c(GiftCardViewModel::class, thisScope, null, extras, qualifier, globalScope, parameters)
  }
}
