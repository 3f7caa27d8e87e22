/*
 * Lazily resolves DeliveryPreferences from Koin: the constructor only stores arguments and invoke
 * performs the lookup.
 */
package com.cynolix.main

import android.content.ComponentCallbacks
import app.delivery2.DeliveryPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class DeliveryPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DeliveryPreferences {
    /**
     * Each invoke looks the type up again in the callbacks' Koin scope; a null parameters lambda
     * supplies no parameters.
     */
    override fun invoke(): DeliveryPreferences =
        callbacks.getKoinScope().get(DeliveryPreferences::class, qualifier, parameters)
}
