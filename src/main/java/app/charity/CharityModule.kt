/*
 * Registers charity dependencies with Koin: a view model per owner, and a new preferences or
 * analytics object per injection.
 */
package app.charity

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val charityModule: Module = module {
    viewModel { CharityViewModel(get(), get()) }
    factory { RoundUpPreferences(get()) }
    factory { DonationAnalytics(get(), get()) }
}
