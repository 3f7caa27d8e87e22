/*
 * Defers fetching CustomerAppreciationPrefs from Koin until invoke; construction only captures
 * arguments.
 */
package com.cynolix.main

import android.content.ComponentCallbacks
import app.marketing.CustomerAppreciationPrefs
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CustomerAppreciationPrefsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CustomerAppreciationPrefs {
    /**
     * Each call asks the Koin scope tied to the callbacks object; whether a new instance comes
     * back depends on how the type is declared there.
     */
    override fun invoke(): CustomerAppreciationPrefs =
        callbacks.getKoinScope().get(
            CustomerAppreciationPrefs::class, qualifier, parameters,
        )
}
