/*
 * Defers fetching PromoCodeStore from Koin until invoke; construction only records arguments.
 */
package com.cynolix.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.sydanix.PromoCodeStore

@OptIn(KoinInternalApi::class)
class PromoCodeStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PromoCodeStore {
    /**
     * Each call resolves through the callbacks' Koin scope again; a null parameters lambda passes
     * no parameters to the definition.
     */
    override fun invoke(): PromoCodeStore =
        callbacks.getKoinScope().get(PromoCodeStore::class, qualifier, parameters)
}
