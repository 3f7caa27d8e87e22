/*
 * Registers the charity ViewModel with Koin, and builds a new repository and analytics object on
 * each request.
 */
package com.cynolix.charity

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val charityModule = module {
    viewModel { CharityViewModel(get(), get()) }
    factory { CharityRepository(get()) }
    factory { CharityAnalytics(get(), get()) }
}
