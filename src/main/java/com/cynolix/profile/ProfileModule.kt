/*
 * Declares a Koin module supplying two view models with container-resolved dependencies.
 */
package com.cynolix.profile

import com.google.gson.Gson
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {

    viewModel {
        // Each instance gets a new Gson rather than one resolved from Koin.
        DebugViewModel(
            get(),
            Gson()
        )
    }

    viewModel {
        EditAccountViewModel(get())
    }
}
