/*
 * Supplies the PickupTimeFormatter on demand by querying the Koin scope of the stored component
 * with the stored qualifier and parameters.
 */
package com.cynolix.cart

import android.content.ComponentCallbacks
import app.checkout.PickupTimeFormatter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

/** Resolves the pickup time formatter from the Koin scope of the given component. */
@OptIn(KoinInternalApi::class)
class PickupTimeFormatterProvider(
    internal val componentCallbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : () -> Any {

    override fun invoke(): Any {
        // The parameters lambda, when present, is handed to Koin to build the injected parameters;
        // null means none are passed.
        return componentCallbacks.getKoinScope().get(PickupTimeFormatter::class, qualifier, parameters)
    }
}
