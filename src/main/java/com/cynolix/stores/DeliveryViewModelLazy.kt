/*
 * Builds a DeliveryEstimateViewModel2 on demand for an activity, as a Function0 that can back a
 * lazy property. On invoke, it passes the activity's view-model store, the supplied or default
 * creation extras, the qualifier, a scope derived from the activity and the parameters to
 * h7.a_2.c.
 */
package com.cynolix.stores

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.delivery.DeliveryEstimateViewModel2

class DeliveryViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Z6.a_2?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : Function0<DeliveryEstimateViewModel2> {
    override operator fun invoke(): DeliveryEstimateViewModel2 {
        val store = activity.viewModelStore
        // The producer's extras take precedence; without a producer, the activity's defaults are
        // used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = O6.a_2.a(activity)

        return h7.a_2.c(
            DeliveryEstimateViewModel2::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters,
            4,
            null
        )
    }
}
