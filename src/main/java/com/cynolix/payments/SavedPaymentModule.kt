/*
 * Wires the saved-payment classes into Koin. Single definitions share one API and one repository,
 * viewModel definitions build the two view models, and factory definitions create a new store,
 * formatter or validator on each lookup.
 */
package com.cynolix.payments

import android.content.Context
import app.lastpayment.ExpirationDateFormatter
import app.lastpayment.ExpirationValidator
import app.lastpayment.LastPaymentStore
import app.lastpayment.SavedPaymentDataStorage
import app.lastpayment.SavedPaymentDeleteViewModel
import app.lastpayment.SavedPaymentRepository
import app.lastpayment.SavedPaymentsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.time.Clock
import retrofit2.Retrofit

val savedPaymentModule = module {
    single { get<Retrofit>().create(SavedPaymentApi::class.java) }
    // The storage and mapper are created inline, so only the repository holds them, while the API
    // comes from the single above.
    single { SavedPaymentRepository(get(), SavedPaymentDataStorage(get()), SavedPaymentMapper()) }
    viewModel { SavedPaymentsViewModel(get(), get()) }
    viewModel { SavedPaymentDeleteViewModel(get(), get(), get()) }
    factory { LastPaymentStore(get<Context>()) }
    factory { ExpirationDateFormatter() }
    factory { ExpirationValidator(get<Clock>()) }
}
