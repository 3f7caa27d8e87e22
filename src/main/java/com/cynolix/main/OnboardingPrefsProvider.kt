/*
 * Fetches OnboardingPrefs from Koin only when invoked, using the scope tied to the given
 * callbacks.
 */
package com.cynolix.main

import app.account.OnboardingPrefs
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class OnboardingPrefsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> OnboardingPrefs {
    /**
     * Every call repeats the lookup; a null qualifier selects the unqualified definition and a
     * null parameters lambda passes none.
     */
    override fun invoke(): OnboardingPrefs =
        callbacks.getKoinScope().get(OnboardingPrefs::class, qualifier, parameters)
}
