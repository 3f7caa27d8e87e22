/*
 * Declares Koin factories that give a new instance per lookup, and binds the Google Pay view
 * model.
 */
package com.cynolix.payments.googlepay

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val googlePayModule = module {
    factory { GooglePayConfig() }
    factory { GooglePayRepository(get()) }
    factory { GooglePayClient() }
    viewModel { GooglePayViewModel(get(), get()) }
}
