package com.cynolix.profile

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {

    // Koin resolves each get() by parameter type from bindings declared in other modules.
    viewModel {
        DebugViewModel(
            get(),
            get()
        )
    }

    viewModel {
        AccountDetailsViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        EditAccountViewModel(get())
    }
}
