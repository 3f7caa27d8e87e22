/*
 * Registers the order-session dependencies with Koin: the storage and repository are created fresh
 * on every lookup as factories, while the view model is built by Koin's viewModel DSL with the
 * repository and two edit view models injected.
 */
package app.ordersession

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view model of the session is the one in app.ordering.
 */
typealias OrderSessionViewModel = app.ordering.OrderSessionViewModel

val orderSessionModule = module {
    factory {
        OrderSessionStorage(
                storageRepository = get()
        )
    }

    factory {
        OrderSessionRepository(
                orderSessionDataStorage = get()
        )
    }

    viewModel {
        OrderSessionViewModel(
                orderSessionRepository = get(),
                editProductViewModel = get(),
                editProductGroupViewModel = get()
        )
    }
}
