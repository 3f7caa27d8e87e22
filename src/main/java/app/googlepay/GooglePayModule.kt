package app.googlepay

import app.analytics.AnalyticsManager
import org.koin.core.definition.Kind

object GooglePayModule {

    val module: X6.a_2 = d7.b_2.b(false, { module: X6.a_2 -> declareDefinitions(module) }, 1, null)

    // Registers every definition as a factory in the root scope.
    private fun declareDefinitions(module: X6.a_2) {
        val scopes = a7.c_2.e
        // Factory kind builds a new instance on every lookup, so each view model gets its own
        // client and configuration.
        val kind = Kind.Factory

        val configurationFactory = V6.a_2(
                T6.b_2(scopes.a(), GooglePayConfiguration::class, null,
                        { _: b7.b_2, _: Y6.a_2 -> provideConfiguration() }, kind, emptyList()))
        // Every definition is added with module.f and then passed to T6.d_2; a new definition
        // needs both calls.
        module.f(configurationFactory)
        T6.d_2(module, configurationFactory)

        val clientFactory = V6.a_2(
                T6.b_2(scopes.a(), GooglePayClient::class, null,
                        { scope: b7.b_2, _: Y6.a_2 ->
                            provideClient(scope.f(GooglePayConfiguration::class, null, null))
                        }, kind, emptyList()))
        module.f(clientFactory)
        T6.d_2(module, clientFactory)

        val parserFactory = V6.a_2(
                T6.b_2(scopes.a(), PaymentParser::class, null,
                        { _: b7.b_2, _: Y6.a_2 -> provideParser() }, kind, emptyList()))
        module.f(parserFactory)
        T6.d_2(module, parserFactory)

        val viewModelFactory = V6.a_2(
                T6.b_2(scopes.a(), GooglePayViewModel::class, null,
                        { scope: b7.b_2, _: Y6.a_2 ->
                            provideViewModel(
                                    scope.f(GooglePayClient::class, null, null),
                                    scope.f(AnalyticsManager::class, null, null)
                            )
                        }, kind, emptyList()))
        module.f(viewModelFactory)
        T6.d_2(module, viewModelFactory)
    }

    private fun provideConfiguration() = GooglePayConfiguration()

    private fun provideClient(configuration: GooglePayConfiguration) = GooglePayClient(configuration)

    private fun provideParser() = PaymentParser()

    private fun provideViewModel(googlePay: GooglePayClient, analytics: AnalyticsManager) = GooglePayViewModel(googlePay, analytics)
}
