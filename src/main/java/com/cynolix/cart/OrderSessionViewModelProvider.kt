package com.cynolix.cart

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.ordersession.OrderSessionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

/** Creates the order session view model in the activity's view model store. */
@OptIn(KoinInternalApi::class)
class OrderSessionViewModelProvider(
    internal val activity: ComponentActivity,
    internal val qualifier: Qualifier?,
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The activity owns this store, so repeated calls share one instance that outlives
        // configuration changes.
        val viewModelStore = activity.viewModelStore
        // Fall back to the activity's default extras when no producer is given or it yields none
        val creationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Dependencies come from the activity's Koin scope, so definitions scoped to this activity
        // are the ones injected.
        val scope = activity.getKoinScope()
        return resolveViewModel(
            OrderSessionViewModel::class, viewModelStore,
            extras = creationExtras, qualifier = qualifier, scope = scope, parameters = parameters
        )
    }
}
