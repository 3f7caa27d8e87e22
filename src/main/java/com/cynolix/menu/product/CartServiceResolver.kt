/*
 * Looks up a CalorieCalculator from the Koin scope of the given component each time invoke runs,
 * passing the optional qualifier and parameter producer straight through; the result is typed only
 * as Any, so callers must cast it.
 */
package com.cynolix.menu.product

import android.content.ComponentCallbacks
import com.cynolix.cart.CalorieCalculator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CartServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : kotlin.Function0<Any> {

    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            CalorieCalculator::class,
            qualifier,
            parameters,
        )
    }
}
