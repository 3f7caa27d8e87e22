/*
 * Wraps a Koin lookup for ReorderPreferences in a callable; nothing resolves until invoke runs.
 */
package com.cynolix.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.reorder.ReorderPreferences

@OptIn(KoinInternalApi::class)
class ReorderPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ReorderPreferences {
    /**
     * Resolution repeats on every call against the callbacks' Koin scope, so instance sharing
     * depends on how the definition is declared.
     */
    override fun invoke(): ReorderPreferences =
        callbacks.getKoinScope().get(ReorderPreferences::class, qualifier, parameters)
}
