/*
 * Koin definitions for the marketing feature: the API comes from the shared Retrofit, the other
 * helpers are factories that build a new instance per lookup, and each view model takes its
 * dependencies by type.
 */
package com.cynolix.marketing

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val marketingModule = module(override = false, createdAtStart = false) {
    factory { get<Retrofit>().create(MarketingApi::class.java) }
    factory { MarketingMapper(config = get()) }
    factory { MarketingDataStorage() }
    // As a factory, each view model below gets its own repository and its own
    // MarketingDataStorage.
    factory { MarketingRepository(marketingApi = get(), marketingMapper = get(), marketingDataStorage = get(), analytics = get()) }
    factory { EmptyDisplaysFactory(context = get()) }
    factory { EmptyPrizesFactory(context = get()) }

    viewModel { MarketingMessagesViewModel(marketingRepository = get()) }
    viewModel { CustomerAppreciationViewModel(repository = get()) }
    viewModel { ClaimPrizesViewModel(repository = get(), analytics = get()) }
    viewModel { FanHubViewModel(marketingRepository = get()) }
    viewModel { GenericMarketingViewModel(marketingRepository = get()) }
}
