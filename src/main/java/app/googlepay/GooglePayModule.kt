/*
 * Declares the Koin definitions for Google Pay: factories for the configuration, the client and
 * the parser, plus a view model built from the client and an analytics manager.
 */
package app.googlepay

import app.analytics.AnalyticsManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object GooglePayModule {

    val module: Module = module { declareDefinitions(this) }

    // Registers every definition as a factory in the root scope; each view model gets its own
    // client and configuration.
    private fun declareDefinitions(module: Module) {
        module.factory { provideConfiguration() }

        // The client receives a configuration freshly resolved from the factory above.
        module.factory { provideClient(get<GooglePayConfiguration>()) }

        module.factory { provideParser() }

        // Both dependencies are resolved when the view model is created, so each must be declared
        // in a loaded module.
        module.viewModel {
            provideViewModel(
                    get<GooglePayClient>(),
                    get<AnalyticsManager>()
            )
        }
    }

    private fun provideConfiguration() = GooglePayConfiguration()

    private fun provideClient(configuration: GooglePayConfiguration) = GooglePayClient(configuration)

    private fun provideParser() = PaymentParser()

    private fun provideViewModel(googlePay: GooglePayClient, analytics: AnalyticsManager) = GooglePayViewModel(googlePay, analytics)
}
