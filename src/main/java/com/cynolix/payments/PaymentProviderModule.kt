/*
 * Koin bindings for the payment-provider API, storage adapter, repository and view model.
 */
package com.cynolix.payments

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import retrofit2.Retrofit

val paymentProviderModule = module {
    single<PaymentProviderApi> { get<Retrofit>().create(PaymentProviderApi::class.java) }
    // The repository builds its own adapter directly instead of resolving the factory below.
    single { PaymentProviderRepository(get(), PaymentProviderStorageAdapter(get())) }
    viewModel { PaymentProviderViewModel(get()) }
    factory { PaymentProviderStorageAdapter(get()) }
}
