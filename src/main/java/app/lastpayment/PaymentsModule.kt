/*
 * Koin wiring for the payment provider flow. It creates the API from the shared Retrofit instance,
 * a single repository, and a view model built on that repository.
 */
package app.lastpayment

import com.cynolix.payments.PaymentProviderApi
import com.cynolix.payments.PaymentProviderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val paymentModule = module {
    single<PaymentProviderApi> {
        val retrofit = get<Retrofit>()
        retrofit.create(PaymentProviderApi::class.java)
    }

    // The repository builds its own PaymentProviderStorage from the resolved JsonStore rather than
    // using the factory below. As a result, it holds one storage instance for its lifetime.
    single<PaymentProviderRepository> {
        PaymentProviderRepository(
            paymentProviderApi = get(),
            paymentProviderStorage = PaymentProviderStorage(get())
        )
    }

    viewModel<PaymentProviderViewModel> {
        PaymentProviderViewModel(
            paymentProviderRepository = get()
        )
    }

    // Each other resolution of PaymentProviderStorage gets a new instance.
    factory<PaymentProviderStorage> {
        PaymentProviderStorage(
            storageRepository = get()
        )
    }
}
