/*
 * Looks up the CartTracker bound in the Koin scope of a component each time it is invoked, passing
 * along the stored qualifier and parameters.
 */
package com.cynolix.cart

import android.content.ComponentCallbacks
import app.cart.CartTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

/** Resolves the cart tracker from the Koin scope of the given component. */
@OptIn(KoinInternalApi::class)
class CartTrackerProvider(
    internal val componentCallbacks: ComponentCallbacks,
    internal val qualifier: Qualifier?,
    internal val parameters: ParametersDefinition?
) : () -> Any {

    /**
     * The result is typed Any, so the caller must cast it to CartTracker.
     */
    override fun invoke(): Any {
        return componentCallbacks.getKoinScope().get(CartTracker::class, qualifier, parameters)
    }
}
