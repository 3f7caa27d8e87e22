package com.cynolix.payments

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.threeten.bp.Clock
import retrofit2.Retrofit

val savedPaymentModule = module {
    single { get<Retrofit>().create(SavedPaymentApi::class.java) }
    // One shared repository instance, so every view model reads and writes the same saved-payment
    // storage.
    single { SavedPaymentRepository(get(), SavedPaymentDataStorage(get()), SavedPaymentMapper()) }
    viewModel { SavedPaymentsViewModel(get(), get()) }
    viewModel { EditSavedPaymentViewModel(get(), get(), get()) }
    viewModel { ClearSavedPaymentViewModel(get()) }
    factory { LastUsedPaymentStorage(get<Context>()) }
    factory { ExpirationFormatter() }
    // Expiry is judged against the injected Clock.
    factory { ExpirationValidator(get<Clock>()) }
}
