/*
 * Produces StoreViewModel through Koin, keyed to the activity's ViewModelStore so repeated calls
 * share one stored instance. The result is typed only as ViewModel; qualifier and parameters are
 * passed through unchanged.
 */
package com.cynolix.menu.product

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.delivery.StoreViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class StoreViewModelResolver(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?,
) : kotlin.Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return resolveViewModel(
            vmClass = StoreViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
    }
}
