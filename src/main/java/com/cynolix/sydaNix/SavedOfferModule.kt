/*
 * Declares Koin bindings for the saved-offer classes and two view models; each get() is resolved
 * from the graph by the type of the parameter it fills.
 */
package com.cynolix.sydaNix

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val savedOfferModule = module {
    factory { get<Retrofit>().create(SavedOfferApi::class.java) }
    factory { SavedOfferDataStorage(get()) }
    factory { SavedOfferMapper() }
    factory { SavedOfferRepository(get(), get(), get(), get(), get()) }
    factory { SavedOfferLocalStore(get()) }
    viewModel { SavedOfferViewModel(get(), get()) }
    viewModel { PromoCodeViewModel(get(), get()) }
}
